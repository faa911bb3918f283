/*
 * Wraps a row view and caches its child views by id, so each lookup runs findViewById once. It
 * also wires long presses and child clicks to listeners that receive the row's adapter position
 * when the event happens.
 */
package com.dalnoria.florajacky.radapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 行的 ViewHolder: finds views once and reports clicks with the row's position
 */

public class BaseRHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public BaseRHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // A missing id caches null, and a null entry is searched for again on the next call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public void setOnItemLongClickListener(final RecyclerItem.OnItemLongClickView listener) {
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onItemLongChilkView(view, getAdapterPosition());
                // Returning true consumes the long press, so the row's plain click does not fire
                // as well.
                return true;
            }
        });
    }

    public void setOnClickListener(int id, final RecyclerItem.OnItemChildViewClickListener listener) {
        // The id must exist in the row, since the lookup result is used without a check.
        getView(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemChildViewClick(view, getAdapterPosition());
            }
        });
    }
}
