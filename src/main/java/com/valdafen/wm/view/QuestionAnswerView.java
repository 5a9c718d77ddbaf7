/*
 * getQaData receives a QuestionAnswerEntity. There is no FormSubmitView parent.
 */
package com.valdafen.wm.view;

import com.valdafen.wm.entity.QuestionAnswerEntity;

public interface QuestionAnswerView {
    public void getQaData(QuestionAnswerEntity entity);
}
