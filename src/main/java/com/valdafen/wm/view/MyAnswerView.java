/*
 * User Q&A info arrives as UserQaInfo. The question list reuses QuestionAnswerEntity, the type
 * that QuestionAnswerView.getQaData receives.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.QuestionAnswerEntity;
import com.valdafen.wm.entity.UserQaInfo;

public interface MyAnswerView extends FormSubmitView{
    public void getUserQaInfo(UserQaInfo entity);
    // 我的回答里面的我的问题
    public void getUserQaQuestionList(QuestionAnswerEntity entity);
}
