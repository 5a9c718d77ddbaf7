/*
 * Fetches the score task list for one user through one lazily created shared instance and decodes
 * it into TaskEntity.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.TaskEntity;

public class TaskCenterBiz {
    /**
     * Volatile so threads passing the unsynchronized check in getInstance never see a half-built
     * instance.
     */
    private static volatile TaskCenterBiz instance;

    private TaskCenterBiz() {
    }

    public static TaskCenterBiz getInstance() {
        if (instance == null)
            synchronized (TaskCenterBiz.class) {
                if (instance == null) {
                    instance = new TaskCenterBiz();
                }
            }
        return instance;
    }

    public void getTaskList(long userId, RequestCall requestCall) {
        String url = "http://news.example//api/score/task.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(TaskEntity.class));
            return dataResult;
        });
        // userId is the only parameter, sent under the camelCase key userId.
        httpAsynTask.putParam("userId", userId);
        httpAsynTask.execute();
    }
}
