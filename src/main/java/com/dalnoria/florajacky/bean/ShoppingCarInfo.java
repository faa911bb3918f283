/*
 * Holds the cart reply: a list of cart rows, each with a key, name, model, option values, quantity
 * with its minimum and inventory, unit price, code, thumbnail and product link. Unlike the
 * BaseBean replies, it carries no status or message.
 */
package com.dalnoria.florajacky.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 購物車
 */

public class ShoppingCarInfo implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ValueBean> value;

        public List<ValueBean> getValue() {
            return value;
        }

        public static class ValueBean implements Serializable {
            private String key;
            private String name;
            private String model;
            /**
             * 顔色 at 0, 尺碼 at 1
             */
            private List<OptionBean> option;
            /**
             * Quantity has the only setter, so a row's count is the one value that can be changed
             * in place; CartTest expects typed quantities to be held between minimum and
             * inventory.
             */
            private int quantity;
            private int minimum;
            private int inventory;
            /**
             * A number per unit, unlike the string prices of home-page products; in CartTest, 2 at
             * 12.50 and 3 at 25.90 give the US$102.70 total.
             */
            private double price;
            private String code;
            private String thumb;
            private String href;

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public String getModel() {
                return model;
            }

            public List<OptionBean> getOption() {
                return option;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public int getMinimum() {
                return minimum;
            }

            public int getInventory() {
                return inventory;
            }

            public double getPrice() {
                return price;
            }

            public String getCode() {
                return code;
            }

            public String getThumb() {
                return thumb;
            }

            public String getHref() {
                return href;
            }

            /**
             * Holds only a value; its index in option tells which option it is.
             */
            public static class OptionBean implements Serializable {
                private String value;

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
