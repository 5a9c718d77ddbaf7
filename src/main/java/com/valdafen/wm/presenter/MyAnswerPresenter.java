/*
 * Backs a user's answers screen with two lookups from the MyAnswerBiz singleton: a summary of the
 * user's question-and-answer info, and a list of questions. Each reply goes unchanged to its own
 * method on the MyAnswerView held in the field named myBasicView.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.MyAnswerBiz;
import com.valdafen.wm.entity.QuestionAnswerEntity;
import com.valdafen.wm.entity.UserQaInfo;
import com.valdafen.wm.view.MyAnswerView;

public class MyAnswerPresenter extends BaseFormPresenter {
    private final MyAnswerView myBasicView;

    public MyAnswerPresenter(MyAnswerView formSubmitView) {
        super(formSubmitView);
        myBasicView = (MyAnswerView) formSubmitView;
    }

    public void getUserQaInfo(long id) {
        MyAnswerBiz.getInstance().getUserQaInfo(id, new RequestCall<UserQaInfo>() {
            @Override
            public void success(UserQaInfo bean) {
                if (myBasicView != null) {
                    myBasicView.getUserQaInfo(bean);
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }

    /**
     * The three ids and the sort string are forwarded in order with no validation, so an empty or
     * null sort is passed on as given.
     */
    public void getUserQaQuestionList(long id, long id2, long id3, String sort) {
        MyAnswerBiz.getInstance().getUserQaQuestionList(id, id2, id3, sort, new RequestCall<QuestionAnswerEntity>() {
            @Override
            public void success(QuestionAnswerEntity bean) {
                if (myBasicView != null) {
                    myBasicView.getUserQaQuestionList(bean);
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }
}
