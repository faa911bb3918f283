// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (not served by any registry): a plain
// two-line header showing the text of the current refresh state and, optionally, the last update time.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout {

    public static String REFRESH_HEADER_PULLING = "Pull down to refresh";
    public static String REFRESH_HEADER_REFRESHING = "Refreshing...";
    public static String REFRESH_HEADER_LOADING = "Loading...";
    public static String REFRESH_HEADER_RELEASE = "Release to refresh";
    public static String REFRESH_HEADER_FINISH = "Refresh finished";
    public static String REFRESH_HEADER_FAILED = "Refresh failed";
    public static String REFRESH_HEADER_UPDATE = "Last update";
    public static String REFRESH_HEADER_SECONDARY = "Release to enter second floor";

    private final TextView titleText;
    private final TextView lastUpdateText;
    private boolean enableLastTime = true;
    private Date lastTime = new Date();
    private RefreshState state = RefreshState.None;
    private int finishDuration = 500;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        lastUpdateText = new TextView(context);
        lastUpdateText.setGravity(Gravity.CENTER);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(lastUpdateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        updateTexts();
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        updateTexts();
        return this;
    }

    /** How long SmartRefreshLayout keeps the finish text before going back to idle. */
    public int getFinishDuration() {
        return finishDuration;
    }

    /** Called by SmartRefreshLayout whenever its state changes. */
    public void onStateChanged(RefreshState newState) {
        if (newState == RefreshState.RefreshFinish) {
            lastTime = new Date();
        }
        state = newState;
        updateTexts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The static texts are often reassigned after inflation.
        updateTexts();
    }

    private void updateTexts() {
        titleText.setText(textFor(state));
        if (enableLastTime) {
            String time = new SimpleDateFormat("M-d HH:mm", Locale.getDefault()).format(lastTime);
            lastUpdateText.setText(REFRESH_HEADER_UPDATE + " " + time);
            lastUpdateText.setVisibility(View.VISIBLE);
        } else {
            lastUpdateText.setVisibility(View.GONE);
        }
    }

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
