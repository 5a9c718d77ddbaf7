/*
 * Wraps a data object whose task list holds Task entries; the list is null when never assigned.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class TaskEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<Task> task;

        public List<Task> getTask() {
            return task;
        }
    }
}
