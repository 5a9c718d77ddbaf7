/*
 * Carries one boolean success flag, which is false when never assigned.
 */
package com.valdafen.wm.entity;

public class PublishResultEntity {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
