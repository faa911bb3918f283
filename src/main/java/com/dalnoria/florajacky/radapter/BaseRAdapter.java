/*
 * Binds a list to RecyclerView rows that all use one layout and leaves the filling of each row to
 * a subclass's onBind. Each change to the list is followed by a notify call so the rows redraw.
 * Row clicks reach the listener with the row's position at click time.
 */
package com.dalnoria.florajacky.radapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 適配器: one layout per row, bound by onBind. addData keeps the very list it is
 * handed, so removing a row here changes the caller's list too.
 */

public abstract class BaseRAdapter<T> extends RecyclerView.Adapter<BaseRHolder> {
    private Context context;
    private int layoutId;
    /**
     * Starts empty, so the count is 0 before addData; after addData(null), getItemCount would
     * throw.
     */
    private List<T> data = new ArrayList<>();
    private RecyclerItem.OnItemClickListener itemClickListener;

    public BaseRAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    protected abstract void onBind(BaseRHolder holder, T item, int position);

    public void addData(List<T> list) {
        data = list;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Clears the list shared with the caller, not a copy.
     */
    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows rather than announcing one removal, so no removal animation runs; position
     * must be within the list.
     */
    public void RemoveItem(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Rebinds only the changed row.
     */
    public void itemChang(T item, int position) {
        data.set(position, item);
        notifyItemChanged(position);
    }

    public void setRecyclerViewItemClick(RecyclerItem.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public BaseRHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent still
        // supplies the layout parameters.
        return new BaseRHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseRHolder holder, int position) {
        // The listener is set on every bind and reads getAdapterPosition at click time, so a
        // recycled or shifted row reports its current position, not the one it was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
        onBind(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
