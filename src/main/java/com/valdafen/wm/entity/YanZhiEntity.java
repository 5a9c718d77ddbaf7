/*
 * Read-only result of a score plus one goods item (id, image, brand name, cat name), nested two
 * levels below data.
 */
package com.valdafen.wm.entity;

public class YanZhiEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * score is text; parse it before comparing or doing arithmetic.
         */
        private String score;
        /**
         * Null unless filled, so check it before calling the GoodsBean getters.
         */
        private GoodsBean goods;

        public String getScore() {
            return score;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public static class GoodsBean {

            private int goodsId;
            private String img;
            private String brandName;
            private String catName;

            public int getGoodsId() {
                return goodsId;
            }

            public String getImg() {
                return img;
            }

            public String getBrandName() {
                return brandName;
            }

            public String getCatName() {
                return catName;
            }
        }
    }
}
