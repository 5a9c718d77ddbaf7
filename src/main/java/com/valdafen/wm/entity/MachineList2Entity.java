/*
 * Two-level category tree in which each entry has an int id, text, an image and children, and each
 * child has its own id, a pid and text.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class MachineList2Entity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String text;
        private String img;
        private List<ChildrenBean> children;

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getImg() {
            return img;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {

            private int id;
            /**
             * pid has a setter but no getter, so this class lets it be written but never read
             * back.
             */
            private int pid;
            private String text;

            public int getId() {
                return id;
            }

            /**
             * id is the only child field with both a getter and a setter.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public String getText() {
                return text;
            }
        }
    }
}
