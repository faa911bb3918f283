/*
 * Holds the category reply: a list of categories, each with its id, name and product rows, plus a
 * selected flag kept on the device. Gson fills fields by their names, so category_id and list must
 * match the server's keys.
 */
package com.dalnoria.florajacky.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 類別 with their products
 */

public class CateInfo implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String category_id;
        private String name;
        private List<ListBean> list;
        /**
         * Not sent by the server: the category selected on the products page.
         */
        private Boolean isSelecter = false;

        public String getCategory_id() {
            return category_id;
        }

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Returns a Boolean object, not a primitive; it starts false through the field
         * initializer, but setSelecter(null) would leave it null.
         */
        public Boolean getSelecter() {
            return isSelecter;
        }

        public void setSelecter(Boolean selecter) {
            isSelecter = selecter;
        }

        /**
         * Adds nothing, so a category's products parse with the same fields as home-page products,
         * wishlist flag included.
         */
        public static class ListBean extends HomeNewsBean.DataBean.NewsBean.ListBeanX {
        }
    }
}
