/*
 * Receives the same ImageTextDetail entity as ImageTextDetailView.getData, without any of its
 * other callbacks.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.ImageTextDetail;

public interface ImageVideoDetailView extends FormSubmitView{
    public void getData(ImageTextDetail entity);
}
