/*
 * Adds to FormSubmitView a getPhotos callback that receives a Photos entity.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.Photos;

public interface PhotosDetailView extends FormSubmitView{
    public void getPhotos(Photos entity);
}
