/*
 * Describes one item by id, name, image, intro text and three int figures, num, score and
 * exchange, all read-only through getters.
 */
package com.valdafen.wm.entity;

public class CreditGoodsDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private String name;
        private String img;
        private String intro;
        private int num;
        /**
         * score is an int here, unlike the long score in CreditData, so values above
         * Integer.MAX_VALUE do not fit.
         */
        private int score;
        private int exchange;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getIntro() {
            return intro;
        }

        public int getNum() {
            return num;
        }

        public int getScore() {
            return score;
        }

        public int getExchange() {
            return exchange;
        }
    }
}
