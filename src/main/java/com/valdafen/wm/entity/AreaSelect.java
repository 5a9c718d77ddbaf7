/*
 * Two-level tree of id and name pairs: data lists the top entries, and each entry holds its own
 * children, which go no deeper.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class AreaSelect {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private List<ChildrenBean> children;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the stored list as it is, or null if none was set.
         */
        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
