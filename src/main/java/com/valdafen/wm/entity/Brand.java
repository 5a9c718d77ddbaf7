/*
 * Models a response made of a success flag and a list of groups. Each group holds a list of brand
 * entries, and each entry has an int id, a name, a logoUrl and an upperIndex string.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class Brand {

    /**
     * success defaults to false, so an instance that was never filled reads as unsuccessful.
     */
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<BrandListBean> brandList;

        public List<BrandListBean> getBrandList() {
            return brandList;
        }

        public static class BrandListBean {

            private int id;
            private String name;
            private String logoUrl;
            private String upperIndex;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public String getUpperIndex() {
                return upperIndex;
            }
        }
    }
}
