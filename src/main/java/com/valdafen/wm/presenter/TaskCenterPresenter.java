/*
 * Fetches one user's task list through TaskCenterBiz and passes the TaskEntity to
 * TaskCenterView.getTaskList on success. It has no base presenter and holds the view itself, and
 * failures are not passed on.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.biz.TaskCenterBiz;
import com.valdafen.wm.entity.TaskEntity;
import com.valdafen.wm.view.TaskCenterView;

public class TaskCenterPresenter {
    /**
     * Set once in the constructor and not reassigned anywhere in this class.
     */
    private TaskCenterView baseView;

    public TaskCenterPresenter(TaskCenterView view){
        this.baseView = view;
    }

    public void getTaskList(long userId){
        TaskCenterBiz.getInstance().getTaskList(userId, new RequestCall<TaskEntity>() {
            @Override
            public void success(TaskEntity response) {
                if (baseView != null){
                    baseView.getTaskList(response);
                }
            }

            @Override
            public void failed(String message, int errorNo) {

            }
        });

    }
}
