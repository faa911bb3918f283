/*
 * Binds product category names to list rows and marks the row whose item reports itself selected.
 */
package com.dalnoria.florajacky.radapter;

import android.content.Context;
import android.widget.TextView;

import com.dalnoria.florajacky.R;
import com.dalnoria.florajacky.bean.CateInfo;

import java.util.List;

/**
 * 商品标题
 */

public class TitleProductAdapter extends BaseRAdapter<CateInfo.DataBean> {
    public Context context;

    public TitleProductAdapter(Context context, List<CateInfo.DataBean> dataSet) {
        super(context, R.layout.item_product_left);
        addData(dataSet);
        this.context = context;
    }

    @Override
    protected void onBind(BaseRHolder holder, CateInfo.DataBean dateDto, int position) {
        ((TextView) holder.getView(R.id.item_text)).setText(dateDto.getName());

        // The row's selected state follows the item's flag on every bind, so a recycled row drops
        // an earlier highlight.
        holder.getView(R.id.item_layout).setSelected(dateDto.getSelecter());
    }
}
