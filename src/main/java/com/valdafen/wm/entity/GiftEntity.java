/*
 * Paged list of Gift rows with a separate rowCount, and nothing here ties rowCount to rows.size().
 */
package com.valdafen.wm.entity;

import java.util.List;

public class GiftEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int rowCount;
        private List<Gift> rows;

        public int getRowCount() {
            return rowCount;
        }

        public List<Gift> getRows() {
            return rows;
        }
    }
}
