/*
 * Wraps catType and phone as strings and goodsType as an int, read through getData and then
 * through each field's getter.
 */
package com.valdafen.wm.entity;

public class GqInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String catType;
        private int goodsType;
        private String phone;

        public String getCatType() {
            return catType;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public String getPhone() {
            return phone;
        }
    }
}
