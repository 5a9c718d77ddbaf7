/*
 * List data arrives as MediaFollowAndRecommend. favorite reports only a success flag, and unlike
 * MediaDetailView there is no focusOff.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.MediaFollowAndRecommend;

public interface MediaListView extends FormSubmitView{
    public void getMediaListData(MediaFollowAndRecommend entity);
    public void favorite(boolean isSuccess);
}
