/*
 * Sets up the app process: on start it keeps itself in a static field for getInstance, initialises
 * XFrame with itself, and sets UserUtil.isGradeVersion from the device's API level.
 */
package com.dalnoria.florajacky.application;

import android.app.Application;
import android.os.Build;

import com.dalnoria.florajacky.utils.UserUtil;
import com.youth.xframe.XFrame;

public class ApplicationCenter extends Application {
    public static int flag = 0;
    //可以全局访问
    private static ApplicationCenter instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        XFrame.init(this);
        //SDK版本，为空时按24处理
        if ((!Build.VERSION.SDK.isEmpty() ? Integer.parseInt(Build.VERSION.SDK) : Build.VERSION_CODES.N) >= Build.VERSION_CODES.N) {
            // For example, SDK "23" parses to 23, which is below N (24), so the flag becomes
            // false; "24" or higher sets it true.
            UserUtil.isGradeVersion = true;
        } else {
            UserUtil.isGradeVersion = false;
        }
    }

    //单例
    public static ApplicationCenter getInstance() {
        if (instance == null) {
            instance = new ApplicationCenter();
        }
        return instance;
    }
}
