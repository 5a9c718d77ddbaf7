/*
 * Carries one boolean success flag, read by isSuccess and false by default.
 */
package com.valdafen.wm.entity;

public class RequestMessage {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
