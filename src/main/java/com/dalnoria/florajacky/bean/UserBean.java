/*
 * Holds the login reply: BaseBean's status and message around the customer's id and token. The
 * tests store it with UserUtil after logging in.
 */
package com.dalnoria.florajacky.bean;

import java.io.Serializable;

/**
 * 登錄用戶, kept as JSON by UserUtil
 */

public class UserBean extends BaseBean<UserBean.DataBean> {
    public static class DataBean implements Serializable {
        private String customer_id;
        private String token;

        public String getCustomer_id() {
            return customer_id;
        }

        public String getToken() {
            return token;
        }
    }
}
