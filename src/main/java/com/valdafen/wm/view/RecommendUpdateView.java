/*
 * Data arrives as a Recommend entity. favorite and favoriteOff each report only whether the action
 * succeeded.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.Recommend;

public interface RecommendUpdateView extends FormSubmitView {
    public void favorite(boolean isSuccess);
    public void favoriteOff(boolean isSuccess);
    public void getData(Recommend entity);
}
