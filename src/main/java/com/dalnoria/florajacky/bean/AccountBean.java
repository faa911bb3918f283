/*
 * Holds the account reply: BaseBean's status and message around the customer's first and last name
 * and a data list.
 */
package com.dalnoria.florajacky.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 賬戶信息
 */

public class AccountBean extends BaseBean<AccountBean.DataBeanX> {
    public static class DataBeanX implements Serializable {
        private String firstname;
        private String lastname;
        private List<DataBean> data;

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Has no fields, so each entry of data parses to an empty object.
         */
        public static class DataBean implements Serializable {
        }
    }
}
