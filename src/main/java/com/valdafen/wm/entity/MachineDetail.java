/*
 * One detail record with a name, a brand id and name, a category name, a picList string, a price
 * string, an int priceEnd and goodsDetail text.
 */
package com.valdafen.wm.entity;

public class MachineDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private int brandId;
        private String brandName;
        private String catName;
        /**
         * picList is a single String, not a List, so this class does no splitting of it.
         */
        private String picList;
        /**
         * price is text here while priceEnd is an int, so the two need different handling.
         */
        private String price;
        private int priceEnd;
        private String goodsDetail;

        public String getName() {
            return name;
        }

        public int getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getCatName() {
            return catName;
        }

        public String getPicList() {
            return picList;
        }

        public String getPrice() {
            return price;
        }

        public int getPriceEnd() {
            return priceEnd;
        }

        public String getGoodsDetail() {
            return goodsDetail;
        }
    }
}
