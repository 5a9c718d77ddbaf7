/*
 * Holds a list of listing records with ids, names, brand and category fields, an image, a
 * province, a price, year and work-time strings, userName, phone and a creation time. data has a
 * setter, so the whole list can be replaced at once, while each record stays read-only.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class Machine {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference itself, without copying it, and leaves the old list as it
     * was.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private int brandId;
        private String brandName;
        private int catId;
        private String catName;
        private String img;
        private String provinceName;
        /**
         * price is a long while id, brandId and catId are int, and factoryYear and workTime are
         * kept as strings.
         */
        private long price;
        private String factoryYear;
        private String workTime;
        private String userName;
        private String phone;
        private String createTime;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public int getCatId() {
            return catId;
        }

        public String getCatName() {
            return catName;
        }

        public String getImg() {
            return img;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public long getPrice() {
            return price;
        }

        public String getFactoryYear() {
            return factoryYear;
        }

        public String getWorkTime() {
            return workTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhone() {
            return phone;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
