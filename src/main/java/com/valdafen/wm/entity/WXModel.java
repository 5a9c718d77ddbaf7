/*
 * Immutable key and value pair; both final fields are set once by the constructor.
 */
package com.valdafen.wm.entity;

class WXModel {

    private final String key;
    private final String value;

    public WXModel(String key, String value) {
        this.key = key;
        this.value = value;
    }


}
