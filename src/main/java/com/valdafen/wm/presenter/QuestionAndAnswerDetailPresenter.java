/*
 * Drives a question-and-answer detail screen. It loads the question detail, its header info and a
 * detail list, and switches the user's collection state on or off. Every method is a single
 * asynchronous call on the QuestionAndAnswerDetailBiz singleton whose success result goes to the
 * view method of the same name, and failures call nothing. The three loads are independent
 * requests, so their results can reach the view in any order.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.QuestionAndAnswerDetailBiz;
import com.valdafen.wm.entity.QaDetailHeadEntity;
import com.valdafen.wm.entity.QaDetailInfo;
import com.valdafen.wm.entity.QuestionDetailEntity;
import com.valdafen.wm.entity.ResultEntity;
import com.valdafen.wm.view.QuestionAndAnswerDetailView;

public class QuestionAndAnswerDetailPresenter extends BaseFormPresenter {

    private final QuestionAndAnswerDetailView questionAndAnswerDetailView;

    public QuestionAndAnswerDetailPresenter(QuestionAndAnswerDetailView formSubmitView) {
        super(formSubmitView);
        // The view is kept from the constructor argument, already typed, so no cast is needed.
        this.questionAndAnswerDetailView = formSubmitView;
    }

    /**
     * Needs only the question id; the result arrives as QaDetailInfo.
     */
    public void getDetail(long questionId) {
        QuestionAndAnswerDetailBiz.getInstance().getDetail(questionId, new RequestCall<QaDetailInfo>() {
            @Override
            public void success(QaDetailInfo qaDetailInfo) {
                if(questionAndAnswerDetailView!=null){
                    questionAndAnswerDetailView.getDetail(qaDetailInfo);
                }
            }

            @Override
            public void failed(String e, int code) {
            }
        });
    }

    /**
     * Sends userId together with the question id qId, and passes the QaDetailHeadEntity result
     * through whole.
     */
    public void getHeadInfo(long userId, long qId) {
        QuestionAndAnswerDetailBiz.getInstance().getHeadInfo(userId, qId, new RequestCall<QaDetailHeadEntity>() {
            @Override
            public void success(QaDetailHeadEntity qaDetailHeadEntity) {
                if(questionAndAnswerDetailView!=null){
                    questionAndAnswerDetailView.getHeadInfo(qaDetailHeadEntity);
                }

            }

            @Override
            public void failed(String e, int code) {
            }
        });
    }


    /**
     * aId, qId and userId are forwarded in that order to the Biz getQaDetailList.
     */
    public void getQaDetailList(long aId, long qId, long userId) {
        QuestionAndAnswerDetailBiz.getInstance().getQaDetailList(aId, qId, userId, new RequestCall<QuestionDetailEntity>() {
            @Override
            public void success(QuestionDetailEntity questionDetailEntity) {
                if(questionAndAnswerDetailView!=null){
                    questionAndAnswerDetailView.getQaDetailList(questionDetailEntity);
                }
            }

            @Override
            public void failed(String e, int code) {
            }
        });
    }

    /**
     * mId identifies the item whose collection state is switched on for userId.
     */
    public void collectionOn(long userId, long mId) {
        QuestionAndAnswerDetailBiz.getInstance().collectionOn(userId, mId, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity resultEntity) {
                if(questionAndAnswerDetailView!=null){
                    // Only the result's data flag reaches the view.
                    questionAndAnswerDetailView.collectionOn(resultEntity.isData());
                }
            }

            @Override
            public void failed(String e, int code) {
            }
        });

    }

    /**
     * Counterpart of collectionOn, with the same userId and mId arguments.
     */
    public void collectionOff(long userId, long mId) {
        QuestionAndAnswerDetailBiz.getInstance().collectionOff(userId, mId, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity resultEntity) {
                if(questionAndAnswerDetailView!=null){
                    questionAndAnswerDetailView.collectionOff(resultEntity.isSuccess());
                }
            }

            @Override
            public void failed(String e, int code) {
            }
        });

    }
}
