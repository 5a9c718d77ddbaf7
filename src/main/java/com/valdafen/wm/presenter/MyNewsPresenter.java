/*
 * Fetches a user's own news items through the MyNewsBiz singleton and hands a successful
 * MyNewsEntity to the news view kept since construction.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.MyNewsBiz;
import com.valdafen.wm.entity.MyNewsEntity;
import com.valdafen.wm.view.MyNewsView;

public class MyNewsPresenter extends BaseFormPresenter {
    final private MyNewsView myNewsView;

    public MyNewsPresenter(MyNewsView myNewsView) {
        super(myNewsView);
        this.myNewsView = (MyNewsView) myNewsView;
    }

    /**
     * userId, type and pos are forwarded in order without checks, and only a successful reply
     * leads to a call on the view.
     */
    public void getMyNewsData(long userId, int type, int pos) {
        MyNewsBiz.getInstance().getMyNewsData(userId, type, pos, new RequestCall<MyNewsEntity>() {
            @Override
            public void success(MyNewsEntity bean) {
                if (myNewsView != null) {
                    myNewsView.getMyNewsData(bean);
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }
}
