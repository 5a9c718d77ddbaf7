/*
 * Media and users arrive as plain java.util.List values rather than wrapper entities, with one
 * callback for each.
 */
package com.valdafen.wm.view;

import com.valdafen.wm.entity.Media;
import com.valdafen.wm.entity.User;

import java.util.List;

public interface MyMediaListView {
    public void getMediaListData(List<Media> data);
    public void getUserListData(List<User> data);
}
