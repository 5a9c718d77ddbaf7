/*
 * Two-level parameter listing in which each group has a paramName and a list of ParamListBean
 * entries, each entry with a name, a value and a parentName.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class MachineDetailParam {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String paramName;
        private List<ParamListBean> paramList;

        public String getParamName() {
            return paramName;
        }

        public List<ParamListBean> getParamList() {
            return paramList;
        }
    }

    /**
     * ParamListBean sits directly in the outer class, not inside DataBean, so it is referred to as
     * MachineDetailParam.ParamListBean.
     */
    public static class ParamListBean {

        private String paramName;
        private String paramValue;
        private String parentName;

        public String getParamName() {
            return paramName;
        }

        public String getParamValue() {
            return paramValue;
        }

        public String getParentName() {
            return parentName;
        }

        /**
         * parentName is the only settable field, so it can be changed after the entry has been
         * filled.
         */
        public void setParentName(String parentName) {
            this.parentName = parentName;
        }
    }
}
