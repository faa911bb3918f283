/*
 * Builds the home screen: two image carousels plus a three-column grid of news items and one of
 * special items, all filled from one home-data request. onInitView binds the views, creates the
 * item lists and schedules an automatic refresh. initView then builds both adapters on those lists
 * and wires the refresh listener to getData. On success, getData appends the response into the
 * shared lists, notifies both adapters and hands the same response to the two carousel setups.
 * Each cell's heart icon flips the item's wishlist flag at once, posts the change, and flips it
 * back if the request fails or the server refuses it.
 */
package com.dalnoria.florajacky.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoria.florajacky.R;
import com.dalnoria.florajacky.application.ApplicationCenter;
import com.dalnoria.florajacky.base.BaseFragment;
import com.dalnoria.florajacky.bean.BaseBean;
import com.dalnoria.florajacky.bean.Bean;
import com.dalnoria.florajacky.bean.HomeNewsBean;
import com.dalnoria.florajacky.https.ApiService;
import com.dalnoria.florajacky.https.HttpUtil;
import com.dalnoria.florajacky.ui.MainActivity;
import com.dalnoria.florajacky.ui.WebAcitvity;
import com.dalnoria.florajacky.utils.CommonUtil;
import com.dalnoria.florajacky.utils.RefreshInitUtils;
import com.dalnoria.florajacky.utils.RequestParamsUtil;
import com.dalnoria.florajacky.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * View fields are filled by ButterKnife from R.layout.fragment_main. data and dataSpecial are
 * handed by reference to the adapters, so they are only changed in place with clear and addAll,
 * never reassigned after onInitView; otherwise the grids would stop reflecting updates.
 */
public class MainFragment extends BaseFragment {
    @BindView(R.id.recycler_new)
    RecyclerView recyclerView;//最新图文
    @BindView(R.id.recycler_special)
    RecyclerView recycler_special;//特别推荐图文
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.banner1)
    Banner banner1;
    @BindView(R.id.banner2)
    Banner banner2;
    @BindView(R.id.edit_search)
    EditText edit_search;

    /**
     * Created in initView; getData's notify calls depend on initView having run first.
     */
    CommonAdapter<HomeNewsBean.DataBean.NewsBean.ListBeanX> adapter;
    CommonAdapter<HomeNewsBean.DataBean.SpecialBean.ListBeanXX> adapterSpecial;
    private List<HomeNewsBean.DataBean.NewsBean.ListBeanX> data;
    private List<HomeNewsBean.DataBean.SpecialBean.ListBeanXX> dataSpecial;
    /**
     * The empty list made in onInitView is only a placeholder; getBanner replaces it with the
     * response's banner1 list.
     */
    private List<HomeNewsBean.DataBean.Banner1Bean> bannerUrls;//轮播1的实体类列表
    private List<HomeNewsBean.DataBean.Banner2Bean> contactUrls;//轮播2的实体类列表
    private List<String> bannerUrls1;//轮播1的地址列表
    private List<String> bannerUrls2;//轮播2的地址列表
    /**
     * onNext sets bannerBean and contactBean to the same DataBean; getBanner and getBannerContans
     * each read their own carousel list from it.
     */
    private HomeNewsBean.DataBean bannerBean;
    private HomeNewsBean.DataBean contactBean;
    /**
     * Page number sent with the home-data request; the refresh listener sets it to 1 before each
     * call.
     */
    private int page = 1;
    private String product_id;
    /**
     * Wishlist action of the latest heart tap, "1" to add and "0" to remove, shared by both grids.
     * onNext reads it again to choose the icon state and the toast.
     */
    private String status = "0";

    @Override
    protected void onInitView(View rootView) {
        // Must run before anything below, since every view field is null until binding.
        ButterKnife.bind(this, rootView);
        // The lists exist before initView so the adapters capture these exact instances.
        data = new ArrayList<>();
        dataSpecial = new ArrayList<>();
        bannerUrls = new ArrayList<>();
        contactUrls = new ArrayList<>();
        // The refresh is delayed, so by the time it fires initView below has registered the
        // refresh listener and created the adapters; that listener then clears the lists and calls
        // getData for the first load.
        refreshLayout.autoRefresh(200, 200, 1);
        initView();
    }

    /**
     * Both images switch MainActivity to fragment 1, so the host activity must be a MainActivity
     * or the cast throws. The static ApplicationCenter.flag records which image was tapped: 1 for
     * special_img, 2 for collection_img.
     */
    @OnClick({R.id.special_img, R.id.collection_img})
    public void ClickToWeb(View view) {
        switch (view.getId()) {
            case R.id.special_img:
                ((MainActivity) getActivity()).showFragment(1);
                ApplicationCenter.flag = 1;
                break;
            case R.id.collection_img:
                ((MainActivity) getActivity()).showFragment(1);
                ApplicationCenter.flag = 2;
                break;
        }
    }

    @Override
    protected int onSetContentView() {
        return R.layout.fragment_main;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        bannerUrls1 = new ArrayList<>();
        bannerUrls2 = new ArrayList<>();
    }

    /**
     * Only reached through saveBanner after a successful response, so bannerBean is set. A null
     * banner1 list returns early and leaves the carousel as it was.
     */
    private void getBanner() {
        bannerUrls = bannerBean.getBanner1();
        if (bannerUrls == null) {
            return;
        }
        //设置图片加载器
        banner1.setBannerStyle(0);
        banner1.setBannerAnimation(Transformer.CubeOut);
        // setImages gets Banner1Bean objects, not URL strings, so the loader has to be MyLoader,
        // which casts each object back to Banner1Bean.
        banner1.setImageLoader(new MyLoader());

        banner1.setImages(bannerUrls);

        // Slides change every 3000 ms here and every 5000 ms in the second carousel.
        banner1.setDelayTime(3000);
        banner1.isAutoPlay(true);

        //设置指示器位置（当banner模式中有指示器时）

        banner1.setIndicatorGravity(6).start();

    }

    /**
     * Same setup as getBanner, but for the banner2 list and its carousel; a null list returns
     * early.
     */
    private void getBannerContans() {
        contactUrls = contactBean.getBanner2();
        if (contactUrls == null) {
            return;
        }
        //设置图片加载器
        banner2.setBannerStyle(0);
        banner2.setBannerAnimation(Transformer.Accordion);
        // MyLoader2 matches the Banner2Bean objects passed to setImages.
        banner2.setImageLoader(new MyLoader2());

        banner2.setImages(contactUrls);

        banner2.setDelayTime(5000);
        banner2.isAutoPlay(true);

        banner2.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        //设置指示器位置（当banner模式中有指示器时）

        banner2.setIndicatorGravity(6).start();

    }

    /**
     * Shows the progress dialog and requests one page of home data; every outcome dismisses the
     * dialog and ends any running refresh or load-more animation.
     */
    private void getData() {
        showProgressDailog();
        CommonUtil.isNetWorkConnected(getContext());
        // Sends the current search text and page. Work is subscribed on the IO scheduler and
        // observed on the main thread, so the callbacks below may touch views and adapters.
        HttpUtil.getInstance().create(ApiService.class).getHomeData(edit_search.getText().toString(), page, RequestParamsUtil.getOutLoginParams("@!getHome$#!")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HomeNewsBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Registered with the fragment's disposables collection rather than kept in a
                // local field.
                disposables.add(disposable);

            }

            @Override
            public void onComplete() {

            }

            // A failed request leaves the lists as they were and shows the error message.
            @Override
            public void onError(Throwable t) {
                dismissProgressDailog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtils.show(t.getMessage());

            }

            @Override
            public void onNext(HomeNewsBean bean) {
                dismissProgressDailog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Status "1" marks success; any other value shows the server message and leaves
                // lists and carousels unchanged.
                if (bean.getStatus().equals("1")) {
                    bannerBean = bean.getData();
                    contactBean = bean.getData();
                    // addAll appends, so this response yields exactly its own items only because
                    // the refresh listener cleared the lists first; e.g. 6 news items in the
                    // response give 6 cells, laid out as two rows of 3.
                    data.addAll(bean.getData().getNews().getList());
                    dataSpecial.addAll(bean.getData().getSpecial().getList());
                    adapter.notifyDataSetChanged();
                    adapterSpecial.notifyDataSetChanged();
                    // The carousels are rebuilt from this response on every success.
                    saveBanner();
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }
        });
    }

    private void saveBanner() {
        getBanner();
        getBannerContans();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter, true, true);

        recycler_special.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler_special.setItemAnimator(new DefaultItemAnimator());
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter, true, true);

        // Clearing and notifying before the request removes the old cells at once instead of
        // showing them until the new page arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                data.clear();
                dataSpecial.clear();
                adapter.notifyDataSetChanged();
                adapterSpecial.notifyDataSetChanged();
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                data.clear();
                dataSpecial.clear();
                adapter.notifyDataSetChanged();
                adapterSpecial.notifyDataSetChanged();
                page = 1;
                getData();
            }
        });

        // Replaces the linear manager set above, so news items show three per row; e.g. 7 items
        // give rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Every news cell inflates item_home_list and shows the item's thumbnail, name and price,
        // with a heart icon bound to its wishlist flag.
        adapter = new CommonAdapter<HomeNewsBean.DataBean.NewsBean.ListBeanX>(getContext(),
                R.layout.item_home_list, data) {
            @Override
            protected void convert(ViewHolder holder, HomeNewsBean.DataBean.NewsBean.ListBeanX item, int position) {
                ImageView img = holder.getView(R.id.img);
                ImageView like_img = holder.getView(R.id.like_img);
                Glide.with(MainFragment.this.getContext()).load(item.getThumb()).into(img);
                holder.setText(R.id.name_text, item.getName());
                holder.setText(R.id.price_text, item.getPrice());
                // Both branches are needed because recycled cells keep the selected state of the
                // item they showed before.
                if (data.get(position).isWishlist_status()) {
                    like_img.setSelected(true);
                } else {
                    like_img.setSelected(false);
                }
                like_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the flag before the request and records the matching action: an
                        // item on the wishlist gets status "0" and false, any other gets "1" and
                        // true. The icon itself is changed only when the server accepts.
                        if (data.get(position).isWishlist_status()) {
                            status = "0";
                            data.get(position).setWishlist_status(false);

                        } else {
                            data.get(position).setWishlist_status(true);
                            status = "1";
                        }
                        showProgressDailog();
                        CommonUtil.isNetWorkConnected(MainFragment.this.getContext());
                        // Posts the item's product id and the chosen action to the wishlist
                        // endpoint, with the same IO and main-thread scheduling as getData.
                        HttpUtil.getInstance().create(ApiService.class).addWishlist(data.get(position).getProduct_id(), status, RequestParamsUtil.getCommonParams("@!account$#!")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<Bean>>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                disposables.add(disposable);
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(Throwable t) {
                                dismissProgressDailog();
                                // The tap's flip is undone, as the server did not take it.
                                item.setWishlist_status(!item.isWishlist_status());
                                ToastUtils.show(t.getMessage());
                            }

                            @Override
                            public void onNext(BaseBean<Bean> bean) {
                                dismissProgressDailog();
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                // On success the icon follows the action sent: "1" selects it and
                                // shows "收藏成功" (added to favorites), "0" clears it and shows
                                // "取消收藏" (removed from favorites).
                                if (bean.getStatus().equals("1")) {
                                    if (status.equals("1")) {
                                        like_img.setSelected(true);
                                        ToastUtils.show("收藏成功");
                                    } else {
                                        like_img.setSelected(false);
                                        ToastUtils.show("取消收藏");
                                    }
                                } else {
                                    // A refusal reverses the earlier flip and shows the server
                                    // message; e.g. a tap on an item not on the list sets it true,
                                    // then a refused reply sets it back to false.
                                    item.setWishlist_status(!item.isWishlist_status());
                                    ToastUtils.show(bean.getMsg());
                                }
                            }
                        });
                    }
                });
            }
        };
        // Opens WebAcitvity with the tapped item's href as the "url" extra; long presses return
        // false and are left to the system.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), WebAcitvity.class);
                intent.putExtra("url", data.get(position).getHref());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);

        // The special grid is also three columns, replacing the linear manager set earlier.
        recycler_special.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Mirrors the news adapter for dataSpecial: same cell layout, same optimistic wishlist
        // toggle and rollback, same shared status field.
        adapterSpecial = new CommonAdapter<HomeNewsBean.DataBean.SpecialBean.ListBeanXX>(getContext(),
                R.layout.item_home_list, dataSpecial) {
            @Override
            protected void convert(ViewHolder holder, HomeNewsBean.DataBean.SpecialBean.ListBeanXX item, int position) {
                ImageView img = holder.getView(R.id.img);
                ImageView like_img = holder.getView(R.id.like_img);
                Glide.with(MainFragment.this.getContext()).load(item.getThumb()).into(img);
                holder.setText(R.id.name_text, item.getName());
                holder.setText(R.id.price_text, item.getPrice());
                if (dataSpecial.get(position).isWishlist_status()) {
                    like_img.setSelected(true);
                } else {
                    like_img.setSelected(false);
                }
                like_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same toggle as the news grid: an item on the wishlist sends "0", any
                        // other sends "1".
                        if (dataSpecial.get(position).isWishlist_status()) {
                            status = "0";
                            dataSpecial.get(position).setWishlist_status(false);

                        } else {
                            dataSpecial.get(position).setWishlist_status(true);
                            status = "1";
                        }
                        showProgressDailog();
                        CommonUtil.isNetWorkConnected(MainFragment.this.getContext());
                        HttpUtil.getInstance().create(ApiService.class).addWishlist(dataSpecial.get(position).getProduct_id(), status, RequestParamsUtil.getCommonParams("@!account$#!")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<Bean>>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                disposables.add(disposable);
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(Throwable t) {
                                dismissProgressDailog();
                                // The tap's flip is undone, as the server did not take it.
                                item.setWishlist_status(!item.isWishlist_status());
                                ToastUtils.show(t.getMessage());
                            }

                            @Override
                            public void onNext(BaseBean<Bean> bean) {
                                dismissProgressDailog();
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                // Icon and toast follow the same action check as the news grid.
                                if (bean.getStatus().equals("1")) {
                                    if (status.equals("1")) {
                                        like_img.setSelected(true);
                                        ToastUtils.show("收藏成功");
                                    } else {
                                        like_img.setSelected(false);
                                        ToastUtils.show("取消收藏");
                                    }
                                } else {
                                    // Reverses the earlier flip when the server refuses, as in the
                                    // news grid.
                                    item.setWishlist_status(!item.isWishlist_status());
                                    ToastUtils.show(bean.getMsg());
                                }
                            }
                        });
                    }
                });
            }
        };
        // Taps open the special item's href in WebAcitvity; long presses are not consumed.
        adapterSpecial.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), WebAcitvity.class);
                intent.putExtra("url", dataSpecial.get(position).getHref());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler_special.setAdapter(adapterSpecial);
    }

    /**
     * The banner library calls displayImage for each object given to setImages. The cast only
     * succeeds for Banner1Bean, which is what getBanner supplies; with no context nothing is
     * loaded.
     */
    private class MyLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (context == null) {
                return;
            }
            HomeNewsBean.DataBean.Banner1Bean imgUrl = (HomeNewsBean.DataBean.Banner1Bean) path;
            Glide.with(context).load(imgUrl.getImage()).into(imageView);

        }

    }

    /**
     * Counterpart of MyLoader for Banner2Bean objects from getBannerContans; Glide loads each
     * bean's image URL into the slide.
     */
    private class MyLoader2 extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (context == null) {
                return;
            }
            HomeNewsBean.DataBean.Banner2Bean imgUrl = (HomeNewsBean.DataBean.Banner2Bean) path;
            Glide.with(context).load(imgUrl.getImage()).into(imageView);

        }

    }

}
