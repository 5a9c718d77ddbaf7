/*
 * Adds to FormSubmitView one callback that receives a MyNewsEntity.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.MyNewsEntity;

public interface MyNewsView extends FormSubmitView{
    public void getMyNewsData(MyNewsEntity entity);
}
