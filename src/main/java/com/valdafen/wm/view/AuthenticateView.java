/*
 * A single callback, applyCert, that receives a PublishEntity. It does not extend FormSubmitView.
 */
package com.valdafen.wm.view;

import com.valdafen.wm.entity.PublishEntity;

public interface AuthenticateView {
    public void applyCert(PublishEntity entity);
}
