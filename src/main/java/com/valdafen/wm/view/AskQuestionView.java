/*
 * Adds to FormSubmitView a single callback, doPublishQuestion, that receives a PublishEntity.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.PublishEntity;

public interface AskQuestionView extends FormSubmitView{
    public void doPublishQuestion(PublishEntity entity);
}
