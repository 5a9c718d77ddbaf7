/*
 * Adds to FormSubmitView a single callback, doPublishAnswer, that receives a PublishEntity.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.PublishEntity;

public interface AnswerQuestionView extends FormSubmitView{
    public void doPublishAnswer(PublishEntity entity);
}
