/*
 * Connects an AddressFormView to AddressFormBiz, both to load area data and to submit a filled-in
 * address. It does not extend BaseFormPresenter, so the view reference lives only in this class.
 * Each method builds an anonymous RequestCall and hands it to the biz call. That callback later
 * routes either the typed result or the reason message to a matching pair of view methods. The
 * view is null-checked inside each callback rather than up front.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.biz.AddressFormBiz;
import com.valdafen.wm.entity.AddressResponseEntity;
import com.valdafen.wm.entity.AreaSelect;
import com.valdafen.wm.view.AddressFormView;

/**
 * Forwards address requests to the AddressFormBiz singleton and passes each result, or its
 * failure, to the view.
 */
public class AddressFormPresenter {
    /**
     * The view that receives callbacks; it may be null, since every callback checks it before use.
     */
    private AddressFormView baseView;

    public AddressFormPresenter(AddressFormView baseView) {
        this.baseView = baseView;
    }

    /**
     * 获取详细地址数据
     */
    public void getAreaData() {
        AddressFormBiz.getInstance().getAreaData(new RequestCall<AreaSelect>() {
            @Override
            public void success(AreaSelect areaSelect) {
                if (null != baseView) baseView.getAreaData(areaSelect);
            }

            @Override
            public void failed(String reasonMsg, int code) {
                // Only the reason message reaches getAreaDataFailed; the error code is discarded.
                if (null != baseView) baseView.getAreaDataFailed(reasonMsg);
            }
        });
    }

    /**
     * 提交数据
     */
    public void submitData(long userId, long areaId, String name, String phone, String province, String city, String detail) {
        // The seven form fields go through unchanged and in parameter order; nothing is validated
        // or trimmed here.
        AddressFormBiz.getInstance().submitData(userId, areaId, name, phone, province, city, detail, new RequestCall<AddressResponseEntity>() {
            @Override
            public void success(AddressResponseEntity addressResponseEntity) {
                if (null != baseView) baseView.submitData(addressResponseEntity);
            }

            @Override
            public void failed(String reasonMsg, int code) {
                // Failures go to submitfailed with the message only; the code is dropped.
                if (null != baseView) baseView.submitfailed(reasonMsg);
            }
        });
    }
}
