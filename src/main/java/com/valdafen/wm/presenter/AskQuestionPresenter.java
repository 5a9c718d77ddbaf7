/*
 * Publishes a new question through the AskQuestionBiz singleton, sending its title, content,
 * category and attached files. The resulting PublishEntity goes to an AskQuestionView when the
 * view is non-null.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.AskQuestionBiz;
import com.valdafen.wm.entity.PublishEntity;
import com.valdafen.wm.view.AskQuestionView;

import java.io.File;
import java.util.List;

public class AskQuestionPresenter extends BaseFormPresenter {
    private final AskQuestionView baseView;

    public AskQuestionPresenter(AskQuestionView baseView) {
        super(baseView);
        this.baseView = baseView;
    }

    /**
     * 提问
     *
     * @param userId   用户ID
     * @param title    标题
     * @param content  内容
     * @param category 类别
     * @param list     文件或视频列表
     */
    public void doPublishInfo(long userId, String title, String content, String category, List<File> list) {
        // Arguments go through in the same order as this method's parameters; none are checked
        // here.
        AskQuestionBiz.getInstance().doPublishInfo(userId, title, content, category, list, new RequestCall<PublishEntity>() {
            @Override
            public void success(PublishEntity publishEntity) {
                if (baseView != null) baseView.doPublishQuestion(publishEntity);
            }

            // The failure callback is empty, so unlike AnswerQuestionPresenter the view is never
            // told a submission failed.
            @Override
            public void failed(String msg, int code) {

            }
        });
    }
}
