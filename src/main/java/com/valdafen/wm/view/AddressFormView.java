/*
 * Callbacks for submit and area-data results, each paired with a failure callback that takes only
 * a message string.
 */
package com.valdafen.wm.view;

import com.valdafen.wm.entity.AddressResponseEntity;
import com.valdafen.wm.entity.AreaSelect;

public interface AddressFormView {
    public void submitData(AddressResponseEntity entity);
    public void getAreaData(AreaSelect entity);
    public void getAreaDataFailed(String msg);
    public void submitfailed(String msg);
}
