/*
 * One callback that receives business data as InfoNews, the same type ProductMeasureView receives.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.InfoNews;

public interface InforBusinessView extends FormSubmitView{
    public void getBusinessData(InfoNews entity);
}
