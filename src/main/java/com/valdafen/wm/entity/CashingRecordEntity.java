/*
 * Paged result in which data holds a total row count and the current rows. Each row gives a gift
 * image, a gift name, a tracking number and an order date, all as strings.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class CashingRecordEntity {

    private PageBean data;

    public PageBean getData() {
        return data;
    }

    public static class PageBean {

        /**
         * rowCount and rows are separate fields, so nothing here keeps rowCount equal to
         * rows.size().
         */
        private int rowCount;
        private List<DataBean> rows;

        public int getRowCount() {
            return rowCount;
        }

        public List<DataBean> getRows() {
            return rows;
        }
    }

    public static class DataBean {

        private String giftImg;
        private String giftName;
        private String trackNum;
        private String orderDate;

        public String getGiftImg() {
            return giftImg;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getTrackNum() {
            return trackNum;
        }

        public String getOrderDate() {
            return orderDate;
        }
    }
}
