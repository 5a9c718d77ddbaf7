/*
 * The same four callbacks as HandPublishAskClassView: the publish result as PublishResultEntity,
 * area data as AreaSelect, CBrand data, and an area failure as a message string.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.AreaSelect;
import com.valdafen.wm.entity.CBrand;
import com.valdafen.wm.entity.PublishResultEntity;

public interface SellHandView extends FormSubmitView{
    public void postHandMachineAsk(PublishResultEntity entity);
    public void getPublishAskAreaData(AreaSelect entity);
    public void getAreaDataFailed(String msg);
    public void getPublishAskClassData(CBrand entity);
}
