/*
 * The publish result, area data and CBrand data each arrive as their own entity, and an area-data
 * failure reports only a message. SellHandView declares the same four callbacks.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.AreaSelect;
import com.valdafen.wm.entity.CBrand;
import com.valdafen.wm.entity.PublishResultEntity;

public interface HandPublishAskClassView extends FormSubmitView{
    public void postHandMachineAsk(PublishResultEntity entity);
    public void getPublishAskAreaData(AreaSelect entity);
    public void getAreaDataFailed(String msg);
    public void getPublishAskClassData(CBrand entity);
}
