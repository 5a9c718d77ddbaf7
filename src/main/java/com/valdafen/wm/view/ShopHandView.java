/*
 * Adds to FormSubmitView a getHandData callback that receives a ShopHand entity.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.ShopHand;

public interface ShopHandView extends FormSubmitView{
    public void getHandData(ShopHand entity);
}
