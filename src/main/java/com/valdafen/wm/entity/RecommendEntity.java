/*
 * Implements ItemType by always reporting type code 0.
 */
package com.valdafen.wm.entity;

import com.valdafen.wm.Factory.TypeFactory;
import com.valdafen.wm.model.ItemType;

import java.io.Serializable;

public class RecommendEntity implements ItemType, Serializable {
    private String id;
    private String title;
    private String summary;
    private String pub_time;
    private String media_id;

    /**
     * Returns whatever typeFactory.type maps 0 to, so every instance gets the same factory result.
     */
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(getType());
    }

    @Override
    public int getType() {
        return 0;
    }


}
