/*
 * Hosts a two-page login and register screen. onInitView binds views, puts a LoginFragment at page
 * 0 and a RegisterFragment at page 1 into the ViewPager, and sets the tab indicator step to half
 * the screen width. onInit then selects the login tab and listens for page changes. Tab clicks and
 * swipes both call imageMove, which slides the indicator image from the page in index to the new
 * page. Back closes the screen, and first starts MainActivity when MainActivity.instance is null.
 */
package com.dalnoria.florajacky.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoria.florajacky.R;
import com.dalnoria.florajacky.base.BaseActivity;
import com.dalnoria.florajacky.base.MyFragmentPagerAdapter;
import com.dalnoria.florajacky.fragment.LoginFragment;
import com.dalnoria.florajacky.fragment.RegisterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录注册页面主体 包含两个子界面 登录和注册
 */

public class LoginView extends BaseActivity {

    @BindView(R.id.login_text)
    TextView tabLogin;
    @BindView(R.id.register_text)
    TextView tabRegister;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab_view_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.image)
    ImageView imageView;

    /**
     * The order of this list fixes the tab positions: 0 is login and 1 is register, the numbers
     * used in tabBtn and onPageSelected.
     */
    List<Fragment> fragmentList;

    /**
     * Distance in pixels the indicator moves per page, which is half the display width or, as a
     * fallback, half the measured tab layout.
     */
    int oneWidth;
    /**
     * Left edge of the indicator, read in onInit and added to both ends of every animation;
     * getLeft reports 0 if the view has not been laid out yet.
     */
    int offset;
    /**
     * Page the indicator currently sits on; imageMove animates from here and then overwrites it.
     */
    int index;

    @Override
    protected void onInitView() {
        ButterKnife.bind(this);
        index = 0;
        offset = 0;
        fragmentList = new ArrayList<>();
        fragmentList.add(new LoginFragment());
        fragmentList.add(new RegisterFragment());
        FragmentManager fm = getSupportFragmentManager();
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(fm,fragmentList);
        viewPager.setAdapter(adapter);
        //设置下划线宽度
        oneWidth = getWindowManager().getDefaultDisplay().getWidth()/2;
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Override
    protected void onInit() {
        tabLogin.setSelected(true);
        offset = imageView.getLeft();
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping moves the indicator and selects the page's tab text, as tabBtn does.
                tabLogin.setSelected(position == 0);
                tabRegister.setSelected(position == 1);
                viewPager.setCurrentItem(position);
                imageMove(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void imageMove(int position) {
        if (oneWidth == 0){
            oneWidth = halfLayoutWidth();
        }
        // The deltas are measured from the view's own position, so with oneWidth 540 and offset 0
        // a move from page 0 to 1 runs from 0 to 540, and back runs from 540 to 0; index is
        // updated right away so the next move starts where this one ends.
        Animation animation = new TranslateAnimation(index * oneWidth + offset,
                position * oneWidth +offset,0,0);
        index = position;
        // Fill-after keeps the image drawn at its end point, because a TranslateAnimation moves
        // only the drawing and not the layout position.
        animation.setFillAfter(true);
        animation.setDuration(200);
        imageView.startAnimation(animation);
    }

    @OnClick({R.id.login_text, R.id.register_text})
    public void tabBtn(View view) {
        switch (view.getId()){
            case R.id.login_text:
                tabLogin.setSelected(true);
                tabRegister.setSelected(false);
                viewPager.setCurrentItem(0);
                imageMove(0);
                break;
            case R.id.register_text:
                tabLogin.setSelected(false);
                tabRegister.setSelected(true);
                viewPager.setCurrentItem(1);
                imageMove(1);
                break;
        }
    }
    private int halfLayoutWidth(){
        int h = 0;
        int w = 0;
        // Both specs are 0, which is UNSPECIFIED with no size, so the layout reports the width its
        // content wants, and half of that is one tab's share.
        relativeLayout.measure(w, h);
        return  relativeLayout.getMeasuredWidth()/2;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Starts a main screen only when none has been recorded, so leaving login always has a
            // screen to land on.
            if (null == MainActivity.instance){
                startActivity(new Intent(LoginView.this,MainActivity.class));
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int onSetContentView() {
        return R.layout.view_login;
    }
}
