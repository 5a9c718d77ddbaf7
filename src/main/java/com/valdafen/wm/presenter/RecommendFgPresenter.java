/*
 * Serves a recommendation screen: it loads a page of Recommend data and adds or removes a media
 * favourite through the RecommendBiz singleton. The two favourite calls report to the view only
 * when the response is non-null and marked successful, and then pass the result's data flag. The
 * page load passes its result on without that check. The view is cast from the inherited
 * formSubmitView field in an instance initializer.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.RecommendBiz;
import com.valdafen.wm.entity.Recommend;
import com.valdafen.wm.entity.ResultEntity;
import com.valdafen.wm.view.RecommendUpdateView;

public class RecommendFgPresenter extends BaseFormPresenter {
    private final RecommendUpdateView recommendUpdate;

    {
        recommendUpdate = (RecommendUpdateView) formSubmitView;
    }

    public RecommendFgPresenter(RecommendUpdateView formSubmitView) {
        super(formSubmitView);
    }

    /**
     * pageNum and pageSize are passed as given to getRecommedData.
     */
    public void queryRecommend(long userId,int pageNum,int pageSize) {
        RecommendBiz.getInstance().getRecommedData(userId,pageNum,pageSize, new RequestCall<Recommend>() {
            @Override
            public void success(Recommend recommend) {
                if(recommendUpdate!=null){
                    recommendUpdate.getData(recommend);
                }
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }

    public void favoriteMedia(long userId,String mediaId) {
        RecommendBiz.getInstance().favoriteMedia(userId, mediaId, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity resultEntity) {
                // A null response or one with success false is ignored, so the view hears nothing
                // about that request.
                if(resultEntity!=null&&resultEntity.isSuccess()){
                    if(recommendUpdate!=null){
                        recommendUpdate.favorite(resultEntity.isData());
                    }

                }
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }

    /**
     * The Biz method called is focusMediaOff, although this method is named favoriteMediaOff; the
     * result goes to the view's favoriteOff.
     */
    public void favoriteMediaOff(long userId,String mediaId) {
        RecommendBiz.getInstance().focusMediaOff(userId, mediaId, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity resultEntity) {
                // Same gate as favoriteMedia: both a non-null result and a success flag are needed
                // before the view is told.
                if(resultEntity!=null&&resultEntity.isSuccess()){

                    if(recommendUpdate!=null){
                        recommendUpdate.favoriteOff(resultEntity.isData());
                    }
                }
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }
}
