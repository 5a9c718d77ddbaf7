/*
 * Adds to FormSubmitView one callback that receives a MyPublish entity.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.MyPublish;

/**
 * 我的发布
 */
public interface MyPublishView extends FormSubmitView{
    public void getMyPublishData(MyPublish entity);
}
