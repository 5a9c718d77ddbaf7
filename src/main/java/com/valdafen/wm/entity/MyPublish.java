/*
 * Holds a response whose data carries a rows list of published items. Each row has only getters
 * and mixes strings such as name, brand, category, image and province with a single int,
 * goodsType.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class MyPublish {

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

            private String name;
            private String brandName;
            private String catName;
            /**
             * catType is a String while goodsType below is an int, so one is compared with equals
             * and the other with ==.
             */
            private String catType;
            private int goodsType;
            private String img;
            private String provinceName;
            private String userName;
            /**
             * factoryYear and workTime are kept as strings, so no numeric range is checked here.
             */
            private String factoryYear;
            private String workTime;

            public String getName() {
                return name;
            }

            public String getBrandName() {
                return brandName;
            }

            public String getCatName() {
                return catName;
            }

            public String getCatType() {
                return catType;
            }

            public int getGoodsType() {
                return goodsType;
            }

            public String getImg() {
                return img;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getUserName() {
                return userName;
            }

            public String getFactoryYear() {
                return factoryYear;
            }

            public String getWorkTime() {
                return workTime;
            }
        }
    }
}
