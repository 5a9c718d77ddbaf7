/*
 * Detail data arrives as an ImageTextDetail and recommendations as a RecommendList. Collection
 * on/off, dig, comment and focus on/off each report only a success flag, with no payload or
 * position.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.ImageTextDetail;
import com.valdafen.wm.entity.RecommendList;

public interface ImageTextDetailView extends FormSubmitView{
    public void getRecommendList(RecommendList entity);
    public void getData(ImageTextDetail entity);
    public void collectionOn(boolean isSuccess);
    public void collectionOff(boolean isSuccess);
    public void digOn(boolean isSuccess);
    public void comment(boolean isSuccess);
    // 关注/ 取消关注
    public void focusOn(boolean isSuccess);
    public void focusOff(boolean isSuccess);
}
