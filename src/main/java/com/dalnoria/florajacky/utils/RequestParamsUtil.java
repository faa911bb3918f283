/*
 * Builds the common parameters for signed requests: user id and token from the stored user, the
 * key as k, a millisecond timestamp as t, and s as the SHA-1 hex of key + t + key. getCommonParams
 * needs a stored user and otherwise shows a toast and returns null, while getOutLoginParams sends
 * "0" for both id and token.
 */
package com.dalnoria.florajacky.utils;

import com.dalnoria.florajacky.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

public class RequestParamsUtil {

    public static  Map<String,String> getCommonParams(String key){

        Map<String, String> map = new HashMap<>();
        UserBean bean = UserUtil.getUserBean();
        // Callers must check for a null map, since nothing is built when no user is stored.
        if (bean == null||bean.equals("")) {
            ToastUtils.show("請先登錄");
            return null;
        }
        String t = CommonUtils.dateToStamp();

        map.put("customer_id", bean.getData().getCustomer_id());     //用戶id
        map.put("token", bean.getData().getToken());        //登錄令牌
        map.put("k",key);
        map.put("t",t);

        // e.g. key "K" with t "1000" hashes the string "K1000K".
        map.put("s",CommonUtils.SHA1(key+t+key));
        return map;
    }



    public static Map<String, String> getOutLoginParams(String key){
        Map<String, String> map = new HashMap<>();
        UserBean bean = UserUtil.getUserBean();
        if (bean==null||bean.equals("")){
            map.put("customer_id","0");
            map.put("token", "0");        //登錄令牌
        }else {
            map.put("customer_id", bean.getData().getCustomer_id());    //用戶id  如果未登錄，id 請傳 0
            map.put("token", bean.getData().getToken());        //登錄令牌
        }
        String t = CommonUtils.dateToStamp();
        map.put("k",key);
        map.put("t",t);
        map.put("s",CommonUtils.SHA1(key+t+key));

        return map;
    }

}
