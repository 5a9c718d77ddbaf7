/*
 * Holds a response whose data carries a rows list, each row with four read-only strings:
 * goodsName, contactName, contact and createTime.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class MyNewsEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String goodsName;
            private String contactName;
            private String contact;
            /**
             * createTime is a plain String that is not parsed here, so any date handling falls to
             * the caller.
             */
            private String createTime;

            public String getGoodsName() {
                return goodsName;
            }

            public String getContactName() {
                return contactName;
            }

            public String getContact() {
                return contact;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
