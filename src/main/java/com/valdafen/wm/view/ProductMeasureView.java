/*
 * Adds to FormSubmitView one callback that receives measure list data as InfoNews.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.InfoNews;

public interface ProductMeasureView extends FormSubmitView{
    public void getMeasureListData(InfoNews entity);
}
