/*
 * Holds a data object with a buyList and a sellList, shaped like ShopHand's but built from
 * separate nested classes. Buy entries carry name, brand, category, province and phone; sell
 * entries carry a long id plus name, brand, category, image and province, without the year, work
 * time and price that ShopHand's sell entries have.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class ShopLease {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BuyListBean> buyList;
        private List<SellListBean> sellList;

        public List<BuyListBean> getBuyList() {
            return buyList;
        }

        public List<SellListBean> getSellList() {
            return sellList;
        }

        public static class BuyListBean {

            private String name;
            private String brandName;
            private String catName;
            private String provinceName;
            /**
             * phone is kept as a String exactly as given, with no format check here.
             */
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

            public String getProvinceName() {
                return provinceName;
            }

            public String getPhone() {
                return phone;
            }
        }

        public static class SellListBean {

            /**
             * id is a long that reads as zero when never assigned, so a zero cannot tell a missing
             * id from a real id of zero.
             */
            private long id;
            private String name;
            private String brandName;
            private String catName;
            private String img;
            private String provinceName;

            public long getId() {
                return id;
            }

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

            public String getProvinceName() {
                return provinceName;
            }
        }
    }
}
