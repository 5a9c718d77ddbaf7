/*
 * Carries a success flag, a boolean data value and an errorMessage string; the two booleans are
 * independent of each other.
 */
package com.valdafen.wm.entity;

public class ResultEntity {

    private boolean success;
    private boolean data;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public boolean isData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
