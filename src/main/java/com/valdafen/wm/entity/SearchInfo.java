/*
 * Keeps a list of keywords in which addKey moves a repeated key to the front.
 */
package com.valdafen.wm.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved search history, newest keyword first.
 */
public class SearchInfo implements Serializable {

    private List<String> keys = new ArrayList<>();

    public List<String> getKeys() {
        return keys;
    }

    public void addKey(String key) {
        // Removing first means a repeat is moved rather than copied: [a, b, c] plus b gives [b, a,
        // c].
        keys.remove(key);
        keys.add(0, key);
    }

    public void deleteKey(String key) {
        keys.remove(key);
    }
}
