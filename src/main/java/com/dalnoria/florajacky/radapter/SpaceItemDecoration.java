/*
 * Gives every RecyclerView item the same fixed left, top, right and bottom offsets, taken from
 * four values stored in a map when the decoration is built.
 */
package com.dalnoria.florajacky.radapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * 描述 RV 四周間距分割线
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String TOP_DECORATION = "top_decoration";
    public static final String RIGHT_DECORATION = "right_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";

    /**
     * Holds the four offsets in pixels, keyed by the side constants above.
     */
    private HashMap<String, Integer> mSpaceValueMap = new HashMap<>();

    public SpaceItemDecoration(
            final int left,
            final int top,
            final int right,
            final int bottom) {
        mSpaceValueMap.put(TOP_DECORATION, top);
        mSpaceValueMap.put(BOTTOM_DECORATION, bottom);
        mSpaceValueMap.put(LEFT_DECORATION, left);
        mSpaceValueMap.put(RIGHT_DECORATION, right);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (mSpaceValueMap.get(TOP_DECORATION) != null) {
            outRect.top = mSpaceValueMap.get(TOP_DECORATION);
        }
        if (mSpaceValueMap.get(LEFT_DECORATION) != null) {
            outRect.left = mSpaceValueMap.get(LEFT_DECORATION);
        }

        if (mSpaceValueMap.get(RIGHT_DECORATION) != null) {
            outRect.right = mSpaceValueMap.get(RIGHT_DECORATION);
        }

        if (mSpaceValueMap.get(BOTTOM_DECORATION) != null) {
            outRect.bottom = mSpaceValueMap.get(BOTTOM_DECORATION);
        }
    }
}
