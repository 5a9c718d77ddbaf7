/*
 * Response shape for one answer. Its data holds the answer's author, text, two counters and date,
 * plus an ad with an image and a link. There are only getters, so nested objects stay null unless
 * a parsed response fills them.
 */
package com.valdafen.wm.entity;

public class AnswerInfoEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private AnswerBean answer;
        private AdBean ad;

        public AnswerBean getAnswer() {
            return answer;
        }

        public AdBean getAd() {
            return ad;
        }

        public static class AnswerBean {

            private String userImg;
            private String userName;
            private String content;
            /**
             * stZan and stComments are primitive ints, so an absent count reads as zero.
             */
            private int stZan;
            private int stComments;
            private String answerDate;

            public String getUserImg() {
                return userImg;
            }

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }

            public int getStZan() {
                return stZan;
            }

            public int getStComments() {
                return stComments;
            }

            public String getAnswerDate() {
                return answerDate;
            }
        }

        /**
         * This is a different class from AdEntity's AdBean despite the same name; it carries only
         * an image and a link.
         */
        public static class AdBean {

            private String adImg;
            private String adLink;

            public String getAdImg() {
                return adImg;
            }

            public String getAdLink() {
                return adLink;
            }
        }
    }
}
