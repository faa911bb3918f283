/*
 * Runs the main screen as four bottom-bar tabs: home, products, cart and me. Each tab is backed by
 * a fragment held in one list and shown or hidden inside main_frameLayout. onInit builds the bar
 * views and the fragments in matching order and adds only the home fragment. showFragment adds the
 * other fragments on their first visit and after that only toggles visibility, with dex tracking
 * the visible one. The cart and me tabs open LoginView instead while no user token exists.
 */
package com.dalnoria.florajacky.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.dalnoria.florajacky.R;
import com.dalnoria.florajacky.base.BaseActivity;
import com.dalnoria.florajacky.bean.MessageEvent;
import com.dalnoria.florajacky.fragment.MainFragment;
import com.dalnoria.florajacky.fragment.MeFragment;
import com.dalnoria.florajacky.fragment.ProductFragment;
import com.dalnoria.florajacky.fragment.ShoppingCarFragment;
import com.dalnoria.florajacky.utils.UrlUtil;
import com.dalnoria.florajacky.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页
 */

public class MainActivity extends BaseActivity implements View.OnClickListener{

    private List<Fragment> fragmentList;
    /**
     * Index of both the visible fragment and the selected bar item; showFragment updates it only
     * after committing the transaction.
     */
    private int dex;
    private List<View> barListImg;
    /**
     * Set in onInitView and again in onInit; LoginView checks it for null to decide whether to
     * start a main screen.
     */
    public static MainActivity instance;

    @Override
    protected void onInitView() {
        instance = this;
    }

    @Override
    protected void onInit() {
        View mainBar = findViewById(R.id.home_layout);
        View productBar = findViewById(R.id.product_layout);
        View shoppingBar = findViewById(R.id.cart_layout);
        View meBar = findViewById(R.id.me_layout);
        mainBar.setOnClickListener(this);
        productBar.setOnClickListener(this);
        shoppingBar.setOnClickListener(this);
        meBar.setOnClickListener(this);
        barListImg = new ArrayList<>();
        barListImg.add(mainBar);
        barListImg.add(productBar);
        barListImg.add(shoppingBar);
        barListImg.add(meBar);
        fragmentList = new ArrayList<>();
        fragmentList.add(new MainFragment());
        fragmentList.add(new ProductFragment());
        fragmentList.add(new ShoppingCarFragment());
        fragmentList.add(new MeFragment());
        dex = 0;
        // Only home is added up front; the other fragments are added on their first selection in
        // showFragment.
        getSupportFragmentManager().beginTransaction().add(R.id.main_frameLayout, fragmentList.get(dex)).commit();
        showBarImg(0);
        instance = this;
    }
    /**
     * 设置图标选中状态
     * @param img 角标
     */
    private void showBarImg(int img){
        // Clearing all items before selecting one leaves exactly one highlighted; img must be
        // between 0 and 3.
        for(int i=0; i < barListImg.size(); i++){
            barListImg.get(i).setSelected(false);
        }
        barListImg.get(img).setSelected(true);
    }
    /**
     * 点击跳转切换fragment
     * @param dex 角标
     */
    public  void showFragment(int dex){
        // Selecting the visible tab again does nothing, which also stops the transaction from
        // hiding the fragment it would show.
        if (this.dex == dex){
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = fragmentList.get(dex);
        if (!fragment.isAdded()) {
            // The old fragment is looked up through this.dex before that field is reassigned, so
            // hide targets the previous tab.
            transaction.add(R.id.main_frameLayout, fragment).hide(fragmentList.get(this.dex)).commit();
        }else {
            transaction.show(fragment).hide(fragmentList.get(this.dex)).commit();
            // The cart fragment has onResume called directly each time it is shown again, because
            // showing a hidden fragment does not resume it.
            if (dex == 2){
                fragmentList.get(dex).onResume();
            }
        }
        showBarImg(dex);
        this.dex = dex;

    }


    public Boolean onFragment(int run){
        showFragment(run);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with UrlUtil.CODE switches to the tab index in the "data" extra, which defaults
        // to home; for example, data 2 shows the cart.
        if (resultCode == UrlUtil.CODE){
            onFragment(data.getIntExtra("data",0));
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // On the products tab Back goes to intoProduct, and elsewhere it asks whether to quit;
            // returning false without calling super skips the default Back handling.
            if (dex == 1){
                intoProduct();
                return false;
            }
            goOut();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void goOut(){
        new AlertDialog.Builder(this)
                .setTitle("是否退出")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("否", null)
                .create().show();
    }
    private void intoProduct(){
        // While UserUtil.isWeb is set, Back is posted on EventBus as a MessageEvent with back set
        // to true; otherwise the quit dialog appears.
        if (UserUtil.isWeb) {
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setBack(true);
            EventBus.getDefault().post(messageEvent);
        }else {
            goOut();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.home_layout: //主页
                showFragment(0);
                break;
            case R.id.product_layout: //商品列表
                showFragment(1);
                break;
            case R.id.cart_layout:
                //判断用户登录信息
                if (UserUtil.getUserBean() == null || UserUtil.getUserBean().getData().getToken() == null) {
                    startActivity(new Intent(this, LoginView.class));
                } else {
                    showFragment(2);
                }
                break;
            case R.id.me_layout:
                if (UserUtil.getUserBean() == null || UserUtil.getUserBean().getData().getToken() == null) {
                    startActivity(new Intent(this, LoginView.class));
                } else {
                    showFragment(3);
                }
                break;
        }
    }

    @Override
    protected int onSetContentView() {
        return R.layout.activity_main;
    }
}
