/*
 * Adds to FormSubmitView one callback that receives a RequestMessage entity.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.RequestMessage;

public interface RequestPriceView extends FormSubmitView {
    /**
     * 请求底价
     * @param entity
     */
    public void requestMessage(RequestMessage entity);
}
