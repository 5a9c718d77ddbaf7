/*
 * Requests one page of recommended articles for a user through NewRecommendBiz and forwards the
 * ArticlePage to the view given at construction; a failure produces no view call.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.biz.NewRecommendBiz;
import com.valdafen.wm.entity.ArticlePage;
import com.valdafen.wm.view.NewRecommendView;

public class NewRecommendPresenter {

    private NewRecommendView rootView;

    public NewRecommendPresenter(NewRecommendView rootView) {
        this.rootView = rootView;
    }

    public void getRecommendData(long userId,int pageNum,int pageSize) {
        NewRecommendBiz.getInstance().getRecommendNews(userId, pageNum, pageSize, new RequestCall<ArticlePage>() {
            @Override
            public void success(ArticlePage articlePage) {
                // rootView is dereferenced directly, so it must be non-null when the response
                // arrives.
                rootView.getRecommendData(articlePage);
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }
}
