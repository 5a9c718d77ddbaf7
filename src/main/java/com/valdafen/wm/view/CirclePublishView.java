/*
 * Message and video publishing share one result type, so both callbacks receive a PublishEntity
 * and differ only by name.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.PublishEntity;

public interface CirclePublishView extends FormSubmitView{
    public void doPublishMessage(PublishEntity entity);

    public void doPublishVideo(PublishEntity entity);
}
