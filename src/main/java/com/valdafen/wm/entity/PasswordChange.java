/*
 * Carries one boolean data value, read by isData and false by default.
 */
package com.valdafen.wm.entity;

public class PasswordChange {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
