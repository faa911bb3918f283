/*
 * Shows the shopping cart, keeps line quantities in step with the server and leads to checkout.
 * getData loads the cart into the shared data list and rebuilds the RecyclerView adapter over it;
 * onResume and pull-to-refresh both call it. Adapter callbacks change quantities or remove lines.
 * After that, setTotalText recomputes the label and saveCart(true) sends every key and quantity
 * back and reloads. The checkout button calls saveCart(false) instead, which opens the checkout
 * page in WebAcitvity only after the save succeeds.
 */
package com.dalnoria.florajacky.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dalnoria.florajacky.R;
import com.dalnoria.florajacky.base.BaseFragment;
import com.dalnoria.florajacky.bean.BaseBean;
import com.dalnoria.florajacky.bean.ShoppingCarInfo;
import com.dalnoria.florajacky.https.ApiService;
import com.dalnoria.florajacky.https.HttpUtil;
import com.dalnoria.florajacky.lyout.MyDialog;
import com.dalnoria.florajacky.radapter.RecyclerItem;
import com.dalnoria.florajacky.radapter.ShoppingCarAdapter;
import com.dalnoria.florajacky.ui.MainActivity;
import com.dalnoria.florajacky.ui.WebAcitvity;
import com.dalnoria.florajacky.utils.PriceUtils;
import com.dalnoria.florajacky.utils.RefreshInitUtils;
import com.dalnoria.florajacky.utils.RequestParamsUtil;
import com.dalnoria.florajacky.utils.ToastUtils;
import com.dalnoria.florajacky.utils.UrlUtil;
import com.dalnoria.florajacky.utils.UserUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/****
 * 购物车
 *
 *
 *
 ***/
public class ShoppingCarFragment extends BaseFragment {
    private String code = "$";

    @BindView(R.id.header)
    ClassicsHeader classicsHeader;

    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.null_data_text)
    TextView tvNull;

    @BindView(R.id.total_text)
    TextView tvTotal;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MyDialog myDialog;
    private ImageView imageView;

    /**
     * Cart lines that back the adapter, the total and the save payload. The list is cleared and
     * refilled on each successful load, and adapter positions index into it.
     */
    private List<ShoppingCarInfo.DataBean.ValueBean> data;

    private ShoppingCarAdapter adapter;
    /**
     * Tapping a line opens that product's href in WebAcitvity; position is an index into data.
     */
    private RecyclerItem.OnItemClickListener onItemClickListener = new RecyclerItem.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

            gotoWeb(data.get(position).getHref());
        }
    };


    @Override
    protected int onSetContentView() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // data must exist before initViewShoppingCar builds the adapter over it.
        data = new ArrayList<>();
        initViewShoppingCar();
        // The progress dialog stays up until the first getData reply or error dismisses it.
        showProgressDailog();
    }

    @Override
    protected void onInitView(View rootView) {
        ButterKnife.bind(this, rootView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        //初始化刷新顶部和底部样式
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setEnableRefresh(true);        //开启下拉刷新
        // Only pull-down refresh is used: the whole cart arrives in one response, so load-more
        // stays off.
        refreshLayout.setEnableLoadMore(false);    //关闭刷新功能上拉加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() { //刷新监听
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing before the request empties the list at once. getData's success path
                // clears it again before adding the fresh lines.
                data.clear();
                getData();

            }
        });


    }

    private void initViewShoppingCar() {
        // Called again after each successful load, so a new ShoppingCarAdapter with all three
        // listeners replaces the old one over the same data list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ShoppingCarAdapter(getActivity(), data);
        adapter.setUpdateCallBack(updateCallBack);
        adapter.setItemLongClickView(itemLongClickView);
        adapter.setRecyclerViewItemClick(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }


    /**
     * 显示数据在界面
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cart each time the fragment comes back to the foreground, for example when
        // the web page opened by gotoWeb or gotoCat is closed. setTotalText here shows the total
        // of the lines already held until the reply arrives.
        getData();
        setTotalText();
    }


    private void getData() {
        UserUtil.getUserBean();
        HttpUtil.getInstance().create(ApiService.class)
                .getShoppingCar(RequestParamsUtil.getOutLoginParams("@getCart$#"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShoppingCarInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }

                    @Override
                    public void onNext(ShoppingCarInfo bean) {
                        // The spinner and the refresh indicator are stopped first, so they end
                        // whatever the reply holds.
                        dismissProgressDailog();
                        refreshLayout.finishRefresh();
                        if (bean != null) {
                            data.clear();
                            adapter.clearData();
                            // An empty value list shows the no-data text but still runs the steps
                            // below, so the list and the total are rebuilt from zero lines.
                            if (bean.getData().getValue().size() == 0) {
                                tvNull.setText(getString(R.string.null_data_text));
                                tvNull.setVisibility(View.VISIBLE);
                            } else {
                                tvNull.setVisibility(View.GONE);
                            }
                            data.addAll(bean.getData().getValue());
                            initViewShoppingCar();
                            setTotalText();
                        } else {
                            tvNull.setText(getString(R.string.refresh_again));
                            tvNull.setVisibility(View.VISIBLE);

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDailog();
                        tvNull.setText(getString(R.string.refresh_again));
                        tvNull.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {


                    }

                });
    }

    @OnClick({R.id.go_shopping, R.id.total_img})
    public void totalonClick(View view) {
        // Both buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            // The host activity is cast to MainActivity, so this fragment must live inside one; it
            // is asked to show fragment 0.
            case R.id.go_shopping:
                ((MainActivity) getActivity()).showFragment(0);
                break;
            case R.id.total_img:
                // With no lines there is nothing to save or check out, so the click is ignored.
                if (data.size() == 0)
                    return;
                // Passing false makes saveCart open checkout after the server accepts the
                // quantities, instead of reloading the cart.
                saveCart(false);

                break;

        }
    }



    /**
     * adapter回调监听
     */
    ShoppingCarAdapter.UpdateCallBack updateCallBack = new ShoppingCarAdapter.UpdateCallBack() {

        // Stores the adapter's new quantity on the line and updates the label at once, then saves
        // the whole cart and reloads it from the server.
        @Override
        public void getQuantity(int postion, int quantity) {    //获取购买数量

            data.get(postion).setQuantity(quantity);
            setTotalText();            //计算总价即时保存到服务器
            saveCart(true);

        }

        @Override
        public void getDetete(final int postion, final int quantity) {    //获取点击删除弹出dialog

            // The dialog is created once and reused. Each call replaces its callback, so
            // confirming acts on the position from the latest request.
            if (myDialog == null) {
                myDialog = new MyDialog(getActivity());
            }
            myDialog.show();
            myDialog.setTitle(getString(R.string.delete_item));
            // The message is the min_order text followed by the quantity; for example, quantity 3
            // appends 3 to that text.
            myDialog.setMassage(getString(R.string.min_order) +   quantity);
            myDialog.setMyCallBack(new MyDialog.MyDialogCallBack() {
                @Override
                public void okCallBack() {
                    myDialog.dismiss();
                    adapter.RemoveItem(postion);
                    setTotalText();
                    saveCart(true);
                }


            });
        }

        // Same confirm-then-remove flow as getDetete, but with a plain delete prompt instead of
        // the quantity message.
        @Override
        public void getDetel(final int postion) {

            if (myDialog == null) {
                myDialog = new MyDialog(getActivity());
            }
            myDialog.show();
            myDialog.setTitle(getString(R.string.hint));
            myDialog.setMassage(getString(R.string.delete_item));
            myDialog.setMyCallBack(new MyDialog.MyDialogCallBack() {
                @Override
                public void okCallBack() {
                    myDialog.dismiss();
                    adapter.RemoveItem(postion);
                    setTotalText();
                    saveCart(true);
                }


            });

        }
    };


    /**
     * 获取总价格
     */
    private String getTotal() {
        // Sums price times quantity over every line in float. For example, lines at 12.5 x 2 and
        // 3.0 x 1 give 28.0, returned as "28.0"; an empty cart returns "0.0".
        float total = 0;

        for (int x = 0; x < data.size(); x++) {
            float price = (float) (data.get(x).getPrice() * (data.get(x).getQuantity()));
            total += price;

        }

        return String.valueOf(total);
    }

    /**
     * 获取需要修改的购物车json数据
     */
    private String getJsonData() {
        // Builds one object that maps each line key to its quantity, for example {"a":2,"b":1}. A
        // repeated key keeps the last quantity, and a null list yields an empty string.
        if (data == null)
            return "";
        JSONObject object = new JSONObject();
        for (int x = 0; x < data.size(); x++) {

            object.put(data.get(x).getKey(), data.get(x).getQuantity());

        }
        return object.toJSONString();
    }

    /**
     * 跳转指定的商品的网址
     *
     * @param url
     */
    private void gotoWeb(String url) {
        Intent intent = new Intent(getActivity(), WebAcitvity.class);
        intent.putExtra("url", url);
        // The product URL travels in the "url" extra, and the page is started for a result with
        // UrlUtil.REQUESTCODE.
        startActivityForResult(intent, UrlUtil.REQUESTCODE);
    }

    /**
     * 移除商品的dialog
     *
     * @param postion
     */
    private void removeDialog(final int postion) {
        // Uses the same lazily created, shared dialog as the adapter callbacks. Confirming removes
        // the line, refreshes the label and saves with a reload.
        if (myDialog == null) {
            myDialog = new MyDialog(getActivity());
        }
        myDialog.show();
        myDialog.setTitle(getString(R.string.hint));
        myDialog.setMassage(getString(R.string.delete_item));
        myDialog.setMyCallBack(new MyDialog.MyDialogCallBack() {
            @Override
            public void okCallBack() {
                myDialog.dismiss();
                adapter.RemoveItem(postion);
                setTotalText();
                saveCart(true);

            }

        });

    }

    private void setTotalText() {
        String total = PriceUtils.addComma(getTotal());
        // A formatted total of "0.00" blanks the label; any other value is shown after "US$".
        if (total.equals("0.00"))
            tvTotal.setText("");
        else
            tvTotal.setText("US$" + total);
    }

    /**
     * RecyclerView长点击事件
     */
    RecyclerItem.OnItemLongClickView itemLongClickView = new RecyclerItem.OnItemLongClickView() {
        @Override
        public void onItemLongChilkView(View view, int postion) {
            // removeDialog returns as soon as the prompt is shown, so the empty-text and total
            // updates below use data as it stands before any confirmation.
            removeDialog(postion);
            if (data.size() == 0)
                tvNull.setVisibility(View.VISIBLE);
            else
                tvNull.setVisibility(View.GONE);

            setTotalText();
        }
    };

    private void saveCart(final Boolean isSave) {
        // The spinner is dismissed in both onNext and onError.
        showProgressDailog();


        // The payload carries the key and quantity of every current line, not just the changed one
        // (see getJsonData).
        final String reCode = getJsonData();
        HttpUtil.getInstance().create(ApiService.class).getUpdateCar(reCode, RequestParamsUtil.getOutLoginParams("@!editcart#!^"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        dismissProgressDailog();
                        refreshLayout.finishRefresh();
                        // On status "1", isSave true reloads the cart so the lines reflect what
                        // the server stored, and false goes to checkout. Any other status shows
                        // the fail_to_save text and stays on the cart.
                        if (bean.getStatus().equals("1")) {
                            if (isSave)
                                getData();
                            else
                                gotoCat();

                        } else
                            ToastUtils.show(getString(R.string.fail_to_save));
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDailog();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }



    /**
     * Builds an array of {key, qty} objects for customerList. A line whose key also appears in the
     * adapter's data keeps its quantity; any other line gets the string "0". For example,
     * customerList A(3), B(1) with only A in the adapter gives [{key:A,qty:3},{key:B,qty:"0"}].
     */
    public JSONArray list2Json(List<ShoppingCarInfo.DataBean.ValueBean> customerList) {
        List<ShoppingCarInfo.DataBean.ValueBean> oldData=adapter.getData();
        JSONArray jsonArray = new JSONArray();
        for (ShoppingCarInfo.DataBean.ValueBean customer : customerList) {

            JSONObject jsonObject = new JSONObject();
            boolean isSet = true;
           for (int x=0;x<oldData.size();x++){
                  if (customer.getKey().equals(oldData.get(x).getKey())) {
                     jsonObject.put("key", customer.getKey());
                     jsonObject.put("qty", customer.getQuantity());
                     isSet = false;
                 }
           }
           if (isSet){
               jsonObject.put("key", customer.getKey());
               jsonObject.put("qty", "0");

           }
              jsonArray.put(jsonObject);
          }
        return jsonArray;
    }

    /**
     * Opens the checkout page in WebAcitvity and passes the line count as a string in the "avvv"
     * extra, for example "2" for two lines.
     */
    private void gotoCat(){
        Intent intent=new Intent(getActivity(), WebAcitvity.class);
        intent.putExtra("url","https://shop.example/index.php?route=checkout/checkout");
        intent.putExtra("avvv",String.valueOf(data.size()));
        startActivityForResult(intent, UrlUtil.REQUESTCODE);

    }
}
