// Part of the SmartRefreshLayout 1.x stand-in (not served by any registry): what ClassicsHeader and
// ClassicsFooter share, centred text lines showing the text of the layout's current state.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public abstract class InternalClassics extends LinearLayout {

    protected final TextView titleText;
    protected RefreshState state = RefreshState.None;
    protected int finishDuration = 500;

    public InternalClassics(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        titleText = addLine(context);
    }

    protected TextView addLine(Context context) {
        TextView line = new TextView(context);
        line.setGravity(Gravity.CENTER);
        addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return line;
    }

    /** How long SmartRefreshLayout keeps the finish text before going back to idle (0 = at once). */
    public int getFinishDuration() {
        return finishDuration;
    }

    /** Called by SmartRefreshLayout whenever its state changes. */
    public void onStateChanged(RefreshState newState) {
        state = newState;
        updateTexts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The static texts are often reassigned after inflation.
        updateTexts();
    }

    protected abstract void updateTexts();
}
