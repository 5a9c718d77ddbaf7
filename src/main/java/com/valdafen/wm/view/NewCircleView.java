/*
 * Both callbacks take NewCircleEntity.DataBean: a List for the message list and a single item for
 * the detail.
 */
package com.valdafen.wm.view;

import com.valdafen.wm.entity.NewCircleEntity;

import java.util.List;

public interface NewCircleView {
    public void getCircleMessageList(List<NewCircleEntity.DataBean> data);
    public void getCircleDetail(NewCircleEntity.DataBean data);
}
