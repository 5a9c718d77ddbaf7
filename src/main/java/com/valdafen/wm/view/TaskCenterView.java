/*
 * getTaskList receives a TaskEntity. There is no FormSubmitView parent.
 */
package com.valdafen.wm.view;

import com.valdafen.wm.entity.TaskEntity;

/**
 * 任务中心
 */
public interface TaskCenterView {
    public void getTaskList(TaskEntity entity);
}
