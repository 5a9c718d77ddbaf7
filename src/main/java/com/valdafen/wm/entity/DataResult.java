/*
 * Wraps a single ResponseEntity payload read through getData.
 */
package com.valdafen.wm.entity;

public class DataResult {

    private ResponseEntity data;

    public ResponseEntity getData() {
        return data;
    }
}
