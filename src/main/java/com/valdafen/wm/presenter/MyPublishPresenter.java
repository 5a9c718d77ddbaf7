/*
 * Fetches one page of a user's published items through the MyPublishBiz singleton and hands the
 * MyPublish result to the view on success. The view is read from the inherited formSubmitView
 * field by an instance initializer, and the failure callback passes nothing on.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.MyPublishBiz;
import com.valdafen.wm.entity.MyPublish;
import com.valdafen.wm.view.MyPublishView;

public class MyPublishPresenter extends BaseFormPresenter {

    private final MyPublishView myPublishView;

    {
        // Instance initializers run after super(formSubmitView) returns, so this cast reads
        // whatever the superclass constructor left in formSubmitView.
        myPublishView = (MyPublishView) formSubmitView;
    }

    public MyPublishPresenter(MyPublishView formSubmitView) {
        super(formSubmitView);
    }

    /**
     * Returns at once; the page reaches the view later, through getMyPublishData.
     */
    public void getMyPublishData(long userId, long categoryId, String status, int pageNum,int pageSize) {
        MyPublishBiz.getInstance().getMyPublishData(userId, categoryId, status,pageNum,pageSize,new RequestCall<MyPublish>() {
            @Override
            public void success(MyPublish myPublish) {
                if(myPublishView!=null){
                    myPublishView.getMyPublishData(myPublish);
                }
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }

}
