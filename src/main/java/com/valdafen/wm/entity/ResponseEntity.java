/*
 * Carries one boolean result flag, read by isResult and false by default.
 */
package com.valdafen.wm.entity;

public class ResponseEntity {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
