// Stand-in for XFrame's XFrame entry point (not served by any registry): keeps the application
// context and reads string resources from it.
package com.youth.xframe;

import android.content.Context;

public class XFrame {

    private static Context context;

    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static String getString(int id) {
        if (context == null) {
            throw new IllegalStateException("XFrame.init(context) has not been called");
        }
        return context.getString(id);
    }
}
