/*
 * Holds an untyped data value; callers cast it to what they expect.
 */
package com.valdafen.wm.entity;

public class WordPublish {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
