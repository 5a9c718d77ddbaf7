/*
 * Declares two ways for an item to report an int type: directly, or given a TypeFactory.
 */
package com.valdafen.wm.model;

import com.valdafen.wm.Factory.TypeFactory;

public interface ItemType {
    int type(TypeFactory typeFactory);

    int getType();
}
