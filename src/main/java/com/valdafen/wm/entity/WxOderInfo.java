/*
 * Read-only holder of five string values under one data object, kept exactly as received.
 */
package com.valdafen.wm.entity;

public class WxOderInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String mch_id;
        private String prepay_id;
        private String nonce_str;
        /**
         * timestamp is text, not a number, so it can be passed on without reformatting.
         */
        private String timestamp;
        private String sign;

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
