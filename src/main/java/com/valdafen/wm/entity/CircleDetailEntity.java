/*
 * Uses NewCircleEntity.DataBean as its single data payload instead of a nested class of its own.
 */
package com.valdafen.wm.entity;

public class CircleDetailEntity {

    private NewCircleEntity.DataBean data;

    public NewCircleEntity.DataBean getData() {
        return data;
    }
}
