/*
 * Holds a data object with a brandList and a prolist of floors, each floor with a floorName, a
 * floorCat and its own goodsList. Unlike the other holders here, it has setData, and getSize
 * derives a count from whether data is set and how many floors prolist holds.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class ShopMachine {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replacing data changes what getSize returns on its next call, because nothing is cached.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Row count of the shop page: the category grid alone until data is set, then also the brand
     * grid and one row per floor.
     */
    public int getSize() {
        // setData(null) also puts the count back to 1.
        if (data == null) {
            return 1;
        }
        // With three floors the count is 2 + 3 = 5, and with none it is 2. The size of brandList
        // plays no part. prolist must not be null once data is set, or this call throws
        // NullPointerException.
        return 2 + data.getProlist().size();
    }

    public static class DataBean {

        private List<BrandListBean> brandList;
        private List<ProlistBean> prolist;

        public List<BrandListBean> getBrandList() {
            return brandList;
        }

        public List<ProlistBean> getProlist() {
            return prolist;
        }

        public static class BrandListBean {

            private String brandId;
            private String brandName;

            public String getBrandId() {
                return brandId;
            }

            public String getBrandName() {
                return brandName;
            }
        }

        public static class ProlistBean {

            private String floorName;
            private String floorCat;
            private List<GoodsListBean> goodsList;

            public String getFloorName() {
                return floorName;
            }

            public String getFloorCat() {
                return floorCat;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public static class GoodsListBean {

                private String goodsId;
                private String brandId;
                /**
                 * catId is an int while brandId and goodsId are strings, so they are compared
                 * differently.
                 */
                private int catId;
                private String name;
                private String brandName;
                private String catName;

                public String getGoodsId() {
                    return goodsId;
                }

                public String getBrandId() {
                    return brandId;
                }

                public int getCatId() {
                    return catId;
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
            }
        }
    }
}
