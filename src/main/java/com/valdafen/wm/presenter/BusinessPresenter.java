/*
 * Fetches one page of news for a category through InforBusinessBiz. It passes the InfoNews result
 * to an InforBusinessView, or the failure message to the view's submitfailed.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.InforBusinessBiz;
import com.valdafen.wm.entity.InfoNews;
import com.valdafen.wm.view.InforBusinessView;

public class BusinessPresenter extends BaseFormPresenter {
    private final InforBusinessView inforBusinessView;

    public BusinessPresenter(InforBusinessView baseView) {
        super(baseView);
        // The view is read from the inherited formSubmitView and cast, so this must follow
        // super(baseView); a non-InforBusinessView there throws ClassCastException.
        inforBusinessView = (InforBusinessView) formSubmitView;
    }

    /**
     * 获取资讯数据
     */
    public void getBusinessData(String category, int page, int pageSize) {
        InforBusinessBiz.getInstance().getBusinessData(category, page, pageSize, new RequestCall<InfoNews>() {
            @Override
            public void success(InfoNews infoNews) {
                if (inforBusinessView != null) inforBusinessView.getBusinessData(infoNews);
            }

            @Override
            public void failed(String msg, int code) {
                if (inforBusinessView != null) inforBusinessView.submitfailed(msg);
            }
        });
    }
}
