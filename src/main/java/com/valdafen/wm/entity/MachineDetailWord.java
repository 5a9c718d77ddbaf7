/*
 * Rating summary made of an average score and three part scores held as strings, an int
 * comentCount and a list of comments, each comment with image, name, time and text strings.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class MachineDetailWord {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The scores are Strings, so any arithmetic or comparison needs parsing by the caller, and
         * an unfilled score reads as null, not 0.
         */
        private String averageScore;
        /**
         * comentCount is separate from goodsCommentList, so nothing here keeps it equal to the
         * list size.
         */
        private int comentCount;
        private String priceScore;
        private String qualityScore;
        private String performScore;
        private List<GoodsCommentListBean> goodsCommentList;

        public String getAverageScore() {
            return averageScore;
        }

        public int getComentCount() {
            return comentCount;
        }

        public String getPriceScore() {
            return priceScore;
        }

        public String getQualityScore() {
            return qualityScore;
        }

        public String getPerformScore() {
            return performScore;
        }

        public List<GoodsCommentListBean> getGoodsCommentList() {
            return goodsCommentList;
        }

        public static class GoodsCommentListBean {

            private String img;
            private String commentName;
            private String commentTime;
            private String commentInfo;

            public String getImg() {
                return img;
            }

            public String getCommentName() {
                return commentName;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public String getCommentInfo() {
                return commentInfo;
            }
        }
    }
}
