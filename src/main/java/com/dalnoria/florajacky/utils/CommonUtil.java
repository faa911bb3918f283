/*
 * Two static UI helpers: a connectivity check that reads the active network from the system
 * connectivity service, and a sixty-second countdown that drives a TextView's text and
 * clickability while its activity is alive. Each countdown call creates and starts its own timer
 * and keeps no reference to it, so only the timer itself can stop early, which it does once the
 * activity is finishing.
 */
package com.dalnoria.florajacky.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CommonUtil {

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * true only when the network reports both available and connected.
     */
    public static boolean isNetWorkConnected(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable() && networkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * 倒计时60S
     */
    public static void CountDown(final Activity activity, final TextView countTime) {
        // Ticks every 1000 ms for 60000 ms in total; each tick shows whole seconds left by integer
        // division, e.g. 45300 ms remaining shows "45秒".
        CountDownTimer timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                /**
                 * 如果activity已经finish，
                 * 就没有必要去更新UI了，同时cancel timer
                 */
                if (activity.isFinishing()) {
                    cancel();
                    return;
                }
                // The view is kept unclickable on every tick so it cannot be tapped again until
                // onFinish restores it.
                countTime.setClickable(false);
                countTime.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                if (activity.isFinishing()) {
                    cancel();
                    return;
                }
                // The label and clicks are restored only when the countdown runs to its end with
                // the activity still open.
                countTime.setText("获取验证码");
                countTime.setClickable(true);
            }
        };

        timer.start();
    }
}
