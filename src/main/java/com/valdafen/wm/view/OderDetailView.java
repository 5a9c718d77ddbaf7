/*
 * Separate callbacks for the two payment kinds: the AliPay callback receives OderInfo and the Wx
 * callback receives WxOderInfo.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.OderInfo;
import com.valdafen.wm.entity.WxOderInfo;

public interface OderDetailView extends FormSubmitView {
    public void getAliPayOderDetailData(OderInfo entity);
    public void getWxPayOderDetailData(WxOderInfo entity);
}
