/*
 * Holds the home-page reply inside BaseBean's status and message: two banner lists of image
 * strings, a newest-products list and a special-products list. Both banner types carry only the
 * image field. All product lists share ListBeanX's fields, so code that reads one kind of product
 * can read any of them.
 */
package com.dalnoria.florajacky.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首頁: banners, 最新 and 特別推薦 products
 */

public class HomeNewsBean extends BaseBean<HomeNewsBean.DataBean> {
    /**
     * The payload under data; Gson leaves any of its four parts null when the reply has no such
     * key.
     */
    public static class DataBean implements Serializable {
        private List<Banner1Bean> banner1;
        private List<Banner2Bean> banner2;
        private NewsBean news;
        private SpecialBean special;

        public List<Banner1Bean> getBanner1() {
            return banner1;
        }

        public List<Banner2Bean> getBanner2() {
            return banner2;
        }

        public NewsBean getNews() {
            return news;
        }

        public SpecialBean getSpecial() {
            return special;
        }

        public static class Banner1Bean implements Serializable {
            private String image;

            public String getImage() {
                return image;
            }
        }

        /**
         * Adds nothing, so a second-banner entry reads exactly like a first-banner one.
         */
        public static class Banner2Bean extends Banner1Bean {
        }

        public static class NewsBean implements Serializable {
            private List<ListBeanX> list;

            public List<ListBeanX> getList() {
                return list;
            }

            /**
             * 商品
             */
            public static class ListBeanX implements Serializable {
                /**
                 * Field names match the reply's keys because Gson maps them by name; price stays
                 * the text the server sent, with no parsing.
                 */
                private String product_id;
                private String name;
                private String price;
                private String thumb;
                private String href;
                /**
                 * Filled from the reply, and the only product field with a setter, so it is the
                 * one part of a product that can change after parsing.
                 */
                private boolean wishlist_status;

                public String getProduct_id() {
                    return product_id;
                }

                public String getName() {
                    return name;
                }

                public String getPrice() {
                    return price;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getHref() {
                    return href;
                }

                public boolean isWishlist_status() {
                    return wishlist_status;
                }

                public void setWishlist_status(boolean wishlist_status) {
                    this.wishlist_status = wishlist_status;
                }
            }
        }

        public static class SpecialBean implements Serializable {
            private List<ListBeanXX> list;

            public List<ListBeanXX> getList() {
                return list;
            }

            /**
             * Adds nothing, so a special product has the same fields as a newest one.
             */
            public static class ListBeanXX extends NewsBean.ListBeanX {
            }
        }
    }
}
