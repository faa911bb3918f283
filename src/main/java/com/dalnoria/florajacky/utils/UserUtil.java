/*
 * Persists the logged-in user as Gson JSON under one key in a private SharedPreferences file,
 * reached through ApplicationCenter.getInstance(). setUserBean writes the user and getUserBean
 * reads it back. cealUserBean stores an empty string, after which getUserBean returns null,
 * because Gson maps empty input to null. The two Boolean flags are shared, mutable static state
 * that no method here reads.
 */
package com.dalnoria.florajacky.utils;

import android.content.Context;

import com.dalnoria.florajacky.application.ApplicationCenter;
import com.dalnoria.florajacky.bean.UserBean;
import com.google.gson.Gson;

public class UserUtil {

    public static final String USER_SP = "ma_user";
    public static final String USER_BEAN = "user_bean";

    public static Boolean isWeb= false;
    public static Boolean isGradeVersion = false;

    public static UserBean getUserBean() {
        UserBean userBean = null;
        Gson gson = new Gson();
        try {
            String string = ApplicationCenter.getInstance().getSharedPreferences(USER_SP, Context.MODE_PRIVATE).getString(USER_BEAN, "");
            userBean = gson.fromJson(string, UserBean.class);
        } catch (Exception e) {}
        return userBean;
    }


    public static void  setUserBean(UserBean userBean) {
        Gson gson = new Gson();
        String string = gson.toJson(userBean);
        if (string != null) {
            // commit writes synchronously on the calling thread and returns whether it succeeded;
            // that result is not used here.
            ApplicationCenter.getInstance().getSharedPreferences(USER_SP, Context.MODE_PRIVATE).edit().putString(USER_BEAN, string).commit();
        }
    }


    /**
     * 清除用户信息
     *
     */
    public static void cealUserBean(){
        ApplicationCenter.getInstance().getSharedPreferences(USER_SP, Context.MODE_PRIVATE).edit().putString(USER_BEAN, "").commit();
    }
}
