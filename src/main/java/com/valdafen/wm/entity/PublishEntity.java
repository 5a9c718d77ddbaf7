/*
 * Carries one int data value, which reads as zero when never assigned.
 */
package com.valdafen.wm.entity;

public class PublishEntity {

    private int data;

    public int getData() {
        return data;
    }
}
