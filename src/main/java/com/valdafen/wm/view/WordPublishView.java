/*
 * Adds to FormSubmitView one publish callback that receives a WordPublish entity.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.WordPublish;

public interface WordPublishView extends FormSubmitView {
    public void publish(WordPublish entity);
}
