/*
 * Binds shopping-cart items to rows showing name, unit price with currency code, size, an optional
 * model and colour line, an editable quantity, a thumbnail and a delete icon. Quantity changes
 * come from two paths: typing in the field, handled by a per-bind TextWatcher kept in the field's
 * tag, and the add and reduce buttons, routed through listeners to upBtnDate. Both paths check the
 * item's minimum and inventory, write the quantity back into the list item and report it through
 * UpdateCallBack. Delete clicks and reduce presses at the minimum go to the callback and do not
 * change the list here. setUpdateCallBack must be called before the user edits, presses or
 * deletes, because each path calls it directly.
 */
package com.dalnoria.florajacky.radapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoria.florajacky.R;
import com.dalnoria.florajacky.bean.ShoppingCarInfo;
import com.dalnoria.florajacky.utils.PriceUtils;
import com.dalnoria.florajacky.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.youth.xframe.XFrame;

import java.util.List;

public class ShoppingCarAdapter extends BaseRAdapter<ShoppingCarInfo.DataBean.ValueBean> {

    /**
     * Used as the Glide request context when loading thumbnails.
     */
    private Context mContext;
    private RecyclerItem.OnItemLongClickView itemLongClickView;
    private RecyclerItem.OnItemChildViewClickListener listener;

    private ShopClickListener shopClickListener;

    private UpdateCallBack updateCallBack;

    public ShoppingCarAdapter(Context context, List<ShoppingCarInfo.DataBean.ValueBean> dataSet) {
        super(context, R.layout.item_shopping);
        this.mContext = context;
        addData(dataSet);
    }

    @Override
    protected void onBind(BaseRHolder holder, final ShoppingCarInfo.DataBean.ValueBean dateDto, final int position) {

        ((TextView) holder.getView(R.id.title_text)).setText(dateDto.getName());
        // The same formatted unit price, prefixed by the item's code, fills both price views.
        String unitPrice= PriceUtils.addComma(String.valueOf(dateDto.getPrice()));
        ((TextView) holder.getView(R.id.price_text)).setText(dateDto.getCode()+unitPrice);
        ((TextView) holder.getView(R.id.price_text_agin)).setText(dateDto.getCode()+unitPrice);
        ((TextView) holder.getView(R.id.size_text)).setText("尺碼: " + dateDto.getOption().get(1).getValue());
        TextView model = holder.getView(R.id.model_text);
        // The model line is hidden when the model is null or empty; setting GONE also clears a
        // line a recycled view kept from an earlier item.
        if (dateDto.getModel() != null && !dateDto.getModel().equals("")) {
            model.setText("產品型號: " + dateDto.getModel() + " 顔色: " + dateDto.getOption().get(0).getValue());
            model.setVisibility(View.VISIBLE);
        } else {
            model.setVisibility(View.GONE);
        }
        final EditText num_edit = holder.getView(R.id.num_edit);
        // The watcher of the item this view showed before goes first, so only this item's runs.
        num_edit.removeTextChangedListener((TextWatcher) num_edit.getTag());
        num_edit.setText(String.valueOf(dateDto.getQuantity()));
        // Puts the cursor after the last digit of the quantity.
        num_edit.setSelection(String.valueOf(dateDto.getQuantity()).length());
        // 設置長按事件
        if (itemLongClickView != null) {
            holder.setOnItemLongClickListener(itemLongClickView);
        }
        // 設置按鈕控件事件
        if (listeners != null) {
            // Only the add and reduce buttons are wired; their clicks reach listeners, which maps
            // the view id to upBtnDate.
            holder.setOnClickListener(R.id.reduce_btn, listeners);
            holder.setOnClickListener(R.id.add_btn, listeners);
        }
        String price= PriceUtils.addComma(String.valueOf(dateDto.getQuantity() * dateDto.getPrice()));

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The item is read again from the adapter list at the position captured at bind
                // time, and its stored quantity is compared below.
                ShoppingCarInfo.DataBean.ValueBean data=getData().get(position);
                // A cleared field is reset to the minimum. The new value is stored and reported,
                // and a toast names the minimum.
                if (s.toString().equals("")) {
                    ((EditText) holder.getView(R.id.num_edit)).setText(dateDto.getMinimum() + "");
                    getData().get(position).setQuantity(dateDto.getMinimum());
                    updateCallBack.getQuantity(position, dateDto.getMinimum());
                    ToastUtils.show(XFrame.getString(R.string.minimum_order)+dateDto.getMinimum());
                } else {
                    int number = Integer.parseInt(s.toString());

                    // Returns without a callback when the typed number already equals the stored
                    // quantity.
                    if (data.getQuantity() == number) {
                        return;
                    }
                    // Example with minimum 2 and inventory 10: typing 1 resets the field to 2,
                    // stores and reports it. Typing 5 stores and reports 5.
                    if (number < dateDto.getMinimum()) {
                        int num = dateDto.getMinimum();
                        ((EditText) holder.getView(R.id.num_edit)).setText(num + "");
                        getData().get(position).setQuantity(num);
                        updateCallBack.getQuantity(position, num);
                        ToastUtils.show(XFrame.getString(R.string.minimum_order)+dateDto.getMinimum());

                    } else if (number > dateDto.getInventory()) {

                        // Typing 15 with inventory 10 shows the limit and rewrites the field to
                        // 10. That rewrite fires this watcher again, and the final branch stores
                        // and reports 10 when 10 is not below the minimum.
                        ToastUtils.show(XFrame.getString(R.string.onhand_order)+dateDto.getInventory());
                        ((EditText) holder.getView(R.id.num_edit)).setText(dateDto.getInventory() + "");
                    } else {
                        getData().get(position).setQuantity(number);
                        updateCallBack.getQuantity(position, Integer.parseInt(s.toString()));

                    }
                }
            }
        };
        num_edit.addTextChangedListener(watcher);
        num_edit.setTag(watcher);

        ImageView goods_img = holder.getView(R.id.goods_img);

        // The placeholder shows until the thumbnail loads, and fitCenter scales the image to fit
        // the view.
        Glide.with(mContext)
                .load(dateDto.getThumb())
                .placeholder(R.mipmap.img_noting)
                .fitCenter()
                .into(goods_img);


        //刪除
        holder.getView(R.id.delect_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported; removing the item is left to the callback.
                updateCallBack.getDetel(position);
            }
        });


    }

    public void setItemLongClickView(RecyclerItem.OnItemLongClickView itemLongClickView) {
        this.itemLongClickView = itemLongClickView;
    }

    public void setOnItemChildViewClickListener(RecyclerItem.OnItemChildViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Click handler for the row buttons: add_btn raises the quantity and reduce_btn lowers it,
     * both through upBtnDate.
     */
    RecyclerItem.OnItemChildViewClickListener listeners = new RecyclerItem.OnItemChildViewClickListener() {
        @Override
        public void onItemChildViewClick(View view, int position) {
            switch (view.getId()) {
                // 增加按鈕
                case R.id.add_btn:
                    upBtnDate(true, position);
                    break;
                // 减少按鈕
                case R.id.reduce_btn:
                    upBtnDate(false, position);
                    break;
            }
        }
    };

    public void setUpdateCallBack(UpdateCallBack updateCallBack) {
        this.updateCallBack = updateCallBack;
    }

    public void setOnShopClickListener(ShopClickListener shopClickListener) {
        this.shopClickListener = shopClickListener;
    }

    //商品數量改变
    public interface UpdateCallBack {
        /**
         * getQuantity receives the new stored quantity after each accepted change. getDetete
         * receives a reduce press made at the minimum, along with that minimum.
         */
        public void getQuantity(int position, int number);

        public void getDetete(int position, int numebr);

        //刪除
        public void getDetel(int position);
    }

    public interface ShopClickListener {
        public void setOnShopClickListener();
    }

    /**
     * The boolean true means add and false means reduce.
     */
    private void upBtnDate(Boolean type, int position) {
        ShoppingCarInfo.DataBean.ValueBean data = getData().get(position);
        int number = data.getQuantity();
        if (type) {
            // Example: quantity 3 with inventory 3 only shows the on-hand toast; with inventory 4
            // the quantity becomes 4, the row is refreshed and the new value is reported.
            if (number < data.getInventory()) {
                number++;
                data.setQuantity(number);
                itemChang(data, position);

                updateCallBack.getQuantity(position, number);
            } else {
                ToastUtils.show(XFrame.getString(R.string.onhand_order)+String.valueOf(data.getInventory()));
            }
        } else {
            // Lowering stops at the minimum. With minimum 1, a quantity of 2 becomes 1 and is
            // reported.
            if (number > data.getMinimum()) {
                number--;
                data.setQuantity(number);
                itemChang(data, position);
                updateCallBack.getQuantity(position, number);
            } else if (number == data.getMinimum()) {
                updateCallBack.getDetete(position, data.getMinimum());
            }
        }

    }
}
