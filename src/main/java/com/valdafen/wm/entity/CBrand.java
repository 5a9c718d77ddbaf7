/*
 * Two-level tree in which each top-level entry has a long id, a name and its own list of brand
 * children, each child with a long id and a name.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class CBrand {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private String name;
        /**
         * brandList stays null unless it is filled from outside, because nothing in this class
         * assigns it, so check it before iterating.
         */
        private List<BrandListBean> brandList;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<BrandListBean> getBrandList() {
            return brandList;
        }

        public static class BrandListBean {

            private long id;
            private String name;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
