/*
 * The same focusOff and favorite flags as MediaDetailView, but the data callback receives a
 * MediasData entity.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.MediasData;

public interface MediaDoubleListView extends FormSubmitView{
    public void getMediaListData(MediasData entity);
    public void focusOff(boolean isSuccess);
    public void favorite(boolean isSuccess);
}
