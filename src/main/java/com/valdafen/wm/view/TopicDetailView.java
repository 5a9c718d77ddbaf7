/*
 * The topic head arrives as a TopicEntity.DataBean, and the detail as a List of
 * NewCircleEntity.DataBean, the type NewCircleView uses.
 */
package com.valdafen.wm.view;

import com.valdafen.wm.entity.NewCircleEntity;
import com.valdafen.wm.entity.TopicEntity;

import java.util.List;

public interface TopicDetailView {
    public void showTopicHead(TopicEntity.DataBean data);
    public void showTopicDetail(List<NewCircleEntity.DataBean> data);
}
