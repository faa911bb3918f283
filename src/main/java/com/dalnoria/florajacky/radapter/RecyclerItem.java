/*
 * Groups the listener types for row clicks, row long presses and clicks on a view inside a row;
 * each is given the view and the row's adapter position.
 */
package com.dalnoria.florajacky.radapter;

import android.view.View;

/**
 * RecyclerView 行的點擊事件; each is told the row's position
 */

public class RecyclerItem {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickView {
        void onItemLongChilkView(View view, int position);
    }

    public interface OnItemChildViewClickListener {
        void onItemChildViewClick(View view, int position);
    }
}
