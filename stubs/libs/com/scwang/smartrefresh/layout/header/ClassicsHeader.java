// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (not served by any registry): a plain
// two-line header showing the text of the current refresh state and, optionally, the last update time.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows text only, without the arrow and progress images of the library's header, and keeps the
 * last update time per instance instead of restoring a saved one.
 */
public class ClassicsHeader extends InternalClassics {

    public static String REFRESH_HEADER_PULLING = "Pull down to refresh";
    public static String REFRESH_HEADER_REFRESHING = "Refreshing...";
    public static String REFRESH_HEADER_LOADING = "Loading...";
    public static String REFRESH_HEADER_RELEASE = "Release to refresh";
    public static String REFRESH_HEADER_FINISH = "Refresh finished";
    public static String REFRESH_HEADER_FAILED = "Refresh failed";
    public static String REFRESH_HEADER_UPDATE = "Last update";
    public static String REFRESH_HEADER_SECONDARY = "Release to enter second floor";

    private final TextView lastUpdateText;
    private boolean enableLastTime = true;
    private Date lastTime = new Date();

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        lastUpdateText = addLine(context);
        updateTexts();
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        updateTexts();
        return this;
    }

    @Override
    public void onStateChanged(RefreshState newState) {
        if (newState == RefreshState.RefreshFinish) {
            lastTime = new Date();
        }
        super.onStateChanged(newState);
    }

    @Override
    protected void updateTexts() {
        titleText.setText(textFor(state));
        if (enableLastTime) {
            String time = new SimpleDateFormat("M-d HH:mm", Locale.getDefault()).format(lastTime);
            lastUpdateText.setText(REFRESH_HEADER_UPDATE + " " + time);
            lastUpdateText.setVisibility(View.VISIBLE);
        } else {
            lastUpdateText.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the library, no state here gives REFRESH_HEADER_FAILED or REFRESH_HEADER_SECONDARY,
     * so a failed refresh still reads as finished and stamps a new update time.
     */
    private static String textFor(RefreshState state) {
        switch (state) {
            case ReleaseToRefresh:
                return REFRESH_HEADER_RELEASE;
            case Refreshing:
                return REFRESH_HEADER_REFRESHING;
            case RefreshFinish:
                return REFRESH_HEADER_FINISH;
            case PullUpToLoad:
            case ReleaseToLoad:
            case Loading:
            case LoadFinish:
                return REFRESH_HEADER_LOADING;
            default:
                return REFRESH_HEADER_PULLING;
        }
    }
}
