/*
 * Submits an answer to a question, with text and a list of files, through the AnswerQuestionBiz
 * singleton. It reports the outcome to an AnswerQuestionView: success delivers the PublishEntity,
 * and failure delivers the message to submitfailed, dropping the code. Both callbacks skip the
 * view when it is null.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.AnswerQuestionBiz;
import com.valdafen.wm.entity.PublishEntity;
import com.valdafen.wm.view.AnswerQuestionView;

import java.io.File;
import java.util.List;

public class AnswerQuestionPresenter extends BaseFormPresenter {
    private final AnswerQuestionView baseView;

    public AnswerQuestionPresenter(AnswerQuestionView baseView) {
        super(baseView);
        this.baseView = baseView;
    }


    /**
     * 回答问题
     *
     * @param questionId 问题ID
     * @param userId     用户ID
     * @param content    内容
     * @param list       文件或者视频
     */
    public void doPublishInfo(long questionId, long userId, String content, List<File> list) {
        // The file list is passed on as given; this method does not check it for null or
        // emptiness.
        AnswerQuestionBiz.getInstance().doPublishInfo(questionId, userId, content, list, new RequestCall<PublishEntity>() {
            @Override
            public void success(PublishEntity publishEntity) {
                if (baseView != null) baseView.doPublishAnswer(publishEntity);
            }

            @Override
            public void failed(String msg, int code) {
                if (baseView != null) baseView.submitfailed(msg);
            }
        });
    }
}
