/*
 * Holds one int value, read through getData, that defaults to 0.
 */
package com.valdafen.wm.entity;

public class BindPhoneEntity {

    private int data;

    public int getData() {
        return data;
    }
}
