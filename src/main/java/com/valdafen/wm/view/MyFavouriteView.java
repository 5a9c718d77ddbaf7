/*
 * Favourites arrive as a NewsEntity through a single callback added to FormSubmitView.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.NewsEntity;

/**
 * 我的收藏
 */
public interface MyFavouriteView extends FormSubmitView{
    public void getFavouriteData(NewsEntity entity);
}
