/*
 * Shows a two-pane category browser: a vertical list of categories in titleRecycler and a
 * two-column product grid in messageRecycler. getMainData fetches every category for the current
 * customer into productList. The products of the category at index dex are then copied into data,
 * the list that the grid adapter and the row handlers read. Tapping a category, or receiving an
 * EventBus GoProductMassage that names a category id, moves the selection and recopies data.
 * Tapping a product's heart flips its wishlist flag at once and sends addWishlist, and a rejected
 * or failed reply flips the flag back. onInitView must run before onInit, because onInit uses the
 * bound refresh layout and getMainData fills lists created in onInitView.
 */
package com.dalnoria.florajacky.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoria.florajacky.R;
import com.dalnoria.florajacky.base.BaseFragment;
import com.dalnoria.florajacky.bean.BaseBean;
import com.dalnoria.florajacky.bean.Bean;
import com.dalnoria.florajacky.bean.CateInfo;
import com.dalnoria.florajacky.bean.GoProductMassage;
import com.dalnoria.florajacky.bean.UserBean;
import com.dalnoria.florajacky.https.ApiService;
import com.dalnoria.florajacky.https.HttpUtil;
import com.dalnoria.florajacky.radapter.RecyclerItem;
import com.dalnoria.florajacky.radapter.TitleProductAdapter;
import com.dalnoria.florajacky.ui.WebAcitvity;
import com.dalnoria.florajacky.utils.CommonUtil;
import com.dalnoria.florajacky.utils.RefreshInitUtils;
import com.dalnoria.florajacky.utils.RequestParamsUtil;
import com.dalnoria.florajacky.utils.ToastUtils;
import com.dalnoria.florajacky.utils.UserUtil;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductFragment extends BaseFragment {


    @BindView(R.id.title_recycerview)
    RecyclerView titleRecycler;
    @BindView(R.id.message_recycerview)
    RecyclerView messageRecycler;
    /**
     * Every category from the latest reply, each with its own product list; the selected category
     * has its selecter flag set.
     */
    private List<CateInfo.DataBean> productList;
    /**
     * The selected category's products. The grid adapter holds this same list object, so it is
     * always cleared and refilled in place; assigning a new list would leave the grid showing the
     * old one.
     */
    private List<CateInfo.DataBean.ListBean> data;
    private TitleProductAdapter titleAdapter;
    CommonAdapter<CateInfo.DataBean.ListBean> messageAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    private Boolean isShowLoading;
    @BindView(R.id.tv1_selected)
    TextView tv1_selected;
    @BindView(R.id.tv2_selected)
    TextView tv2_selected;
    /**
     * dex is the index of the selected category in productList. It survives refreshes, so a reload
     * reselects the same index while the list is long enough.
     */
    private int dex=0;
    @Override
    protected int onSetContentView() {
        return R.layout.fragment_product;
    }

    @Override
    protected void onInitView(View view) {
        ButterKnife.bind(this,view);
        // Both lists are created before initView, because the grid adapter is built over data.
        data = new ArrayList<>();
        productList = new ArrayList<>();
        // Registered here and unregistered in onDestroy, so pustEvent receives events only while
        // the fragment exists.
        EventBus.getDefault().register(this);
        initView();
    }
    @Override
    protected void onInit(Bundle bundle) {
        isShowLoading = true;
        //初始化刷新
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is enabled; pulling down reloads all categories through
        // getMainData.
        refreshLayout.setEnableLoadMore(false);//不启用上拉加载功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                isShowLoading = false;
                getMainData();
            }
        });
        // The two tabs act as a pair: selecting one deselects the other. They do not change either
        // list here.
        tv1_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv1_selected.setSelected(true);
                tv2_selected.setSelected(false);
            }
        });
        tv2_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv1_selected.setSelected(false);
                tv2_selected.setSelected(true);
            }
        });
        getMainData();
    }

    private void initView() {
        // The product grid shows two columns.
        messageRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        messageAdapter=new CommonAdapter<CateInfo.DataBean.ListBean>(getContext(),R.layout.item_class_list,data){
            @Override
            protected void convert(ViewHolder holder, CateInfo.DataBean.ListBean listBean, int position) {
                ImageView view =holder.getView(R.id.img);
                ImageView left_img =holder.getView(R.id.left_img);
                Glide.with(getContext()).load(listBean.getThumb()).into(view);
                holder.setText(R.id.name_text,listBean.getName());
                holder.setText(R.id.price_text,listBean.getPrice());
                // The heart's state is set from the model each time a row is bound, so a recycled
                // row never keeps the previous product's state.
                if (data.get(position).isWishlist_status()) {
                    left_img.setSelected(true);
                } else {
                    left_img.setSelected(false);
                }
                // A new listener is attached on every bind and replaces the one left by the view's
                // previous product.
                left_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The model flag flips before the request is sent. status records the
                        // value sent: "1" to add and "0" to remove. status is a single fragment
                        // field, and onNext reads it when the reply arrives.
                        if (data.get(position).isWishlist_status()) {
                            status="0";
                            data.get(position).setWishlist_status(false);
                        } else {
                            data.get(position).setWishlist_status(true);
                            status="1";
                        }
                        showProgressDailog();
                        CommonUtil.isNetWorkConnected(getContext());
                        // Sends the product id, the new status and the common request parameters.
                        HttpUtil.getInstance().create(ApiService.class).addWishlist(data.get(position).getProduct_id(), status,
                                RequestParamsUtil.getCommonParams("YOUR_API_KEY"))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<BaseBean<Bean>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        disposables.add(d);

                                    }

                                    @Override
                                    public void onNext(BaseBean<Bean> bean) {
                                        dismissProgressDailog();
                                        // Ends any running refresh or load-more animation once the
                                        // reply arrives.
                                        refreshLayout.finishRefresh();
                                        refreshLayout.finishLoadMore();
                                        // On success the heart is set to match the status that was
                                        // sent, and a toast confirms the add or the removal.
                                        if (bean.getStatus().equals("1")) {
                                            if (status.equals("1"))
                                            { left_img.setSelected(true);
                                            ToastUtils.show("收藏成功");}
                                            else {
                                               left_img.setSelected(false);
                                                ToastUtils.show("取消收藏");
                                            }
                                        } else {
                                            // The server refused the change, so the model flag
                                            // returns to its earlier value and the next bind shows
                                            // the earlier state.
                                            listBean.setWishlist_status(!listBean.isWishlist_status());
                                            ToastUtils.show(bean.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        dismissProgressDailog();
                                        // The tap's flip is undone, as the server did not take it.
                                        listBean.setWishlist_status(!listBean.isWishlist_status());
                                        ToastUtils.show(e.getMessage());

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                });


            }
        };
        // A row tap opens the product's href in WebAcitvity, reading the product from data at the
        // tapped position.
        messageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), WebAcitvity.class);
                intent.putExtra("url", data.get(position).getHref());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        messageRecycler.setAdapter(messageAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // UserUtil.isWeb is reset to false each time this fragment resumes.
        UserUtil.isWeb=false;
    }

    private String customer_id;
    private void getMainData() {
        // The refresh indicator is stopped at the start, before the request is made, rather than
        // when the reply arrives.
        refreshLayout.finishRefresh();
        UserBean userBean= UserUtil.getUserBean();
        // When no user is stored, customer id "0" is sent.
        if(userBean!=null&&!userBean.equals("")){
            customer_id=UserUtil.getUserBean().getData().getCustomer_id();
        }else{
            customer_id = "0";
        }
        // The progress dialog shown here is dismissed in onNext or in onError.
        showProgressDailog();
        HttpUtil.getInstance().create(ApiService.class)
                .getCate(customer_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CateInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }

                    @Override
                    public void onNext(CateInfo info) {
                        dismissProgressDailog();
                        // A null reply shows the network-error string and leaves both lists
                        // unchanged.
                        if (info != null ) {
                            productList.clear();
                            productList.addAll(info.getData());
                        // If dex is past the end of the list (for example 2 categories and dex 2),
                        // the first category is selected again.
                        if (productList.size()<=dex) dex=0;
                        if (productList.size()>dex){
                            // Only the entry at dex is flagged; the other entries come fresh from
                            // the reply, so no stale selection carries over.
                            productList.get(dex).setSelecter(true);
                            data.clear();
                            data.addAll(productList.get(dex).getList());
                        }
                        // A new title adapter is built on every load over the refilled
                        // productList, so titleClick must be attached again each time.
                        titleRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        titleAdapter = new TitleProductAdapter(getContext(), productList);
                        titleRecycler.setAdapter(titleAdapter);
                        titleAdapter.setRecyclerViewItemClick(titleClick);
                        messageAdapter.notifyDataSetChanged();
                        titleAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(getString(R.string.network_error));

                        }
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

    private String status="0";
    /**
     * Taps on the current category are ignored. Otherwise the flag moves from dex to the tapped
     * index, data is recopied, and only then is dex updated; dex must still hold the old index
     * when its flag is cleared. With dex 0 and a tap on 2, category 2 is flagged, 0 is cleared,
     * the grid shows category 2's products, and dex becomes 2.
     */
    RecyclerItem.OnItemClickListener titleClick = new RecyclerItem.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (position != dex) {
                productList.get(position).setSelecter(true);
                productList.get(dex).setSelecter(false);
                titleAdapter.notifyDataSetChanged();
                getMessageData(position);
                dex = position;
            }
        }
    };
    /**
     * id is an index into productList, not a category id. The grid redraws from the refilled data.
     */
    private void getMessageData(int id) {
        data.clear();
        data.addAll(productList.get(id).getList());
        messageAdapter.notifyDataSetChanged();
    }
    /**
     * Finds the index of the category whose id matches the event. The loop does not stop at the
     * first match, so with duplicate ids the last one wins. With no match, id stays 0 and the
     * first category is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pustEvent(GoProductMassage msg) {
        int id=0;
        for (int i=0;i<productList.size();i++){
         if (productList.get(i).getCategory_id().equals(msg.getId())){
             id=i;
         }
        }
        // The selection then moves exactly as it does for a tap on the title list.
        if (id != dex) {
            productList.get(id).setSelecter(true);
            productList.get(dex).setSelecter(false);
            titleAdapter.notifyDataSetChanged();
            getMessageData(id);
            dex = id;

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checking first means onDestroy never unregisters a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
