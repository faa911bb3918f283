/*
 * Shows a short toast through the context from ApplicationCenter.getInstance(), so callers need no
 * Activity or Context of their own.
 */
package com.dalnoria.florajacky.utils;

import android.widget.Toast;

import com.dalnoria.florajacky.application.ApplicationCenter;

public class ToastUtils {

    private static Toast mToast;

    public static void show(String text) {
        Toast.makeText(ApplicationCenter.getInstance(), text, Toast.LENGTH_SHORT).show();

    }
}
