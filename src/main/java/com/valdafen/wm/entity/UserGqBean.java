/*
 * Read-only list of entries with title, image, province, cat, user name and add date, all as text
 * besides the long id.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class UserGqBean {

    /**
     * Null rather than empty when nothing filled it, so check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private String title;
        private String img;
        private String province;
        private String cat;
        private String userName;
        /**
         * addDate stays text and is not parsed here.
         */
        private String addDate;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getProvince() {
            return province;
        }

        public String getCat() {
            return cat;
        }

        public String getUserName() {
            return userName;
        }

        public String getAddDate() {
            return addDate;
        }
    }
}
