/*
 * Groups areas by letter. Each group has its own letter and a list of areas, and each area has a
 * long id, a name and a letter of its own.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class CityEntity {

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The group's letter and each area's letter are separate fields, and nothing here keeps
         * them in step.
         */
        private String letter;
        private List<AreaListBean> areaList;

        public String getLetter() {
            return letter;
        }

        public List<AreaListBean> getAreaList() {
            return areaList;
        }

        public static class AreaListBean {

            private long id;
            private String name;
            private String letter;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLetter() {
                return letter;
            }

            /**
             * This is the only setter in the file, so an area's letter can be overwritten without
             * touching its group's letter.
             */
            public void setLetter(String letter) {
                this.letter = letter;
            }
        }
    }
}
