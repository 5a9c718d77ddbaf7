/*
 * Carries a single String data value, which is null when never assigned.
 */
package com.valdafen.wm.entity;

public class OderInfo {

    private String data;

    public String getData() {
        return data;
    }
}
