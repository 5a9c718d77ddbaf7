/*
 * Gathers a listing's names, images, detail text, an int price, year, work time, province and
 * phone into one read-only record.
 */
package com.valdafen.wm.entity;

public class MachineDetailSum {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String brandName;
        private String catName;
        private String img;
        /**
         * img and picList are separate strings, and neither is derived from the other here.
         */
        private String picList;
        private String goodsDetail;
        /**
         * price is an int here, while Machine uses a long and MachineDetail a String, so values
         * need converting to pass between them.
         */
        private int price;
        private String factoryYear;
        private String workTime;
        private String provinceName;
        private String phone;

        public String getName() {
            return name;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getCatName() {
            return catName;
        }

        public String getImg() {
            return img;
        }

        public String getPicList() {
            return picList;
        }

        public String getGoodsDetail() {
            return goodsDetail;
        }

        public int getPrice() {
            return price;
        }

        public String getFactoryYear() {
            return factoryYear;
        }

        public String getWorkTime() {
            return workTime;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getPhone() {
            return phone;
        }
    }
}
