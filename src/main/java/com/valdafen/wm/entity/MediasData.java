/*
 * Holds a list of groups, each with an id, a name, a select flag and its own list of CatListBean
 * items. Most values are read-only, but a group's select flag and an item's cat_name and faved
 * flag have setters, so callers can change them in place after the object is filled.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class MediasData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        /**
         * Starts false when never assigned; setSelect changes only this group and clears no other.
         */
        private boolean select;
        private List<CatListBean> catList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<CatListBean> getCatList() {
            return catList;
        }

        public static class CatListBean {

            private long id;
            private int cat_id;
            private String cat_name;
            private String name;
            private String logo_url;
            private String media_desc;
            private int st_follows;
            /**
             * Defaults to false; setFaved changes only this flag and leaves st_follows as it was.
             */
            private boolean faved;

            public long getId() {
                return id;
            }

            public int getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public String getName() {
                return name;
            }

            public String getLogo_url() {
                return logo_url;
            }

            public String getMedia_desc() {
                return media_desc;
            }

            public int getSt_follows() {
                return st_follows;
            }

            public boolean isFaved() {
                return faved;
            }

            public void setFaved(boolean faved) {
                this.faved = faved;
            }
        }
    }
}
