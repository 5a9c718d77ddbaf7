/*
 * Media detail arrives as a MediaDetail entity. focusOff and favorite carry only a success flag,
 * with no position or payload.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.MediaDetail;

public interface MediaDetailView extends FormSubmitView {
    public void getMediaDetailData(MediaDetail entity);
    public void focusOff(boolean isSuccess);
    public void favorite(boolean isSuccess);
}
