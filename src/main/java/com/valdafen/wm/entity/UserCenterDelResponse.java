/*
 * Holds one boolean result; isData gives false when nothing filled it.
 */
package com.valdafen.wm.entity;

public class UserCenterDelResponse {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
