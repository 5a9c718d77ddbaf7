/*
 * Three-level selectable tree in which top entries hold children and each child holds a tonList,
 * with a select flag at every level. The select flags are separate fields, so setting one level
 * does not change the others, and any syncing falls to the caller. data has a setter, so the whole
 * tree can be swapped.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class MachineListSort {

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Replaces the tree reference, and no select state is carried over from the old list.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private long id;
        private String text;
        /**
         * select defaults to false and is the only field at this level with a setter.
         */
        private boolean select;
        private List<ChildrenBean> children;

        public long getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {

            private long id;
            private String text;
            private boolean select;
            /**
             * tonList is null for a child unless it is filled from outside, because nothing here
             * sets it, so check it before iterating.
             */
            private List<TonListBean> tonList;

            public long getId() {
                return id;
            }

            public String getText() {
                return text;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public List<TonListBean> getTonList() {
                return tonList;
            }

            public static class TonListBean {

                private long id;
                private String tonName;
                private boolean select;

                public long getId() {
                    return id;
                }

                public String getTonName() {
                    return tonName;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }
}
