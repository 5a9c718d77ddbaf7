/*
 * Adds to FormSubmitView one callback that receives an AdEntity.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.AdEntity;

public interface AnimView extends FormSubmitView{
    public void getAdData(AdEntity entity);
}
