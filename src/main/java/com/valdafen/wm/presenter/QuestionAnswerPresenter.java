/*
 * Fetches the question-and-answer list for a category through QuestionAnswerBiz and forwards the
 * QuestionAnswerEntity to the view. It extends the app's own BasePresenter rather than
 * BaseFormPresenter and keeps the view from its constructor argument.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.base.BasePresenter;
import com.valdafen.wm.biz.QuestionAnswerBiz;
import com.valdafen.wm.entity.QuestionAnswerEntity;
import com.valdafen.wm.view.QuestionAnswerView;

public class QuestionAnswerPresenter extends BasePresenter {

    private final QuestionAnswerView questionAnswerView;

    public QuestionAnswerPresenter(QuestionAnswerView formSubmitView) {
        super(formSubmitView);
        this.questionAnswerView = formSubmitView;
    }

    /**
     * Paging is by lastId rather than by page number. isJoined and the two approve date strings
     * are passed through as given, with no parsing or validation here.
     */
    public void getQaData(long categoryId, long userId, long lastId, String isJoined, String approveFromDate, String approveToDate) {
        QuestionAnswerBiz.getInstance().getQaData(categoryId, userId, lastId, isJoined, approveFromDate, approveToDate, new RequestCall<QuestionAnswerEntity>() {
            @Override
            public void success(QuestionAnswerEntity questionAnswerEntity) {
                if(questionAnswerView!=null){
                    // A null view drops the result, and the failure callback passes nothing on.
                    questionAnswerView.getQaData(questionAnswerEntity);
                }
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }

}
