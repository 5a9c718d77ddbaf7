/*
 * Adds to FormSubmitView a getLeaseData callback that receives a ShopLease entity.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.ShopLease;

public interface ShopLeaseView extends FormSubmitView {
    public void getLeaseData(ShopLease entity);
}
