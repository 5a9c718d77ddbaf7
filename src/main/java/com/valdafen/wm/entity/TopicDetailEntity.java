/*
 * Wraps one TopicEntity.DataBean, the same item shape the topic list holds.
 */
package com.valdafen.wm.entity;

public class TopicDetailEntity {

    private TopicEntity.DataBean data;

    public TopicEntity.DataBean getData() {
        return data;
    }
}
