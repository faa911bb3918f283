/*
 * Connects LoginView's annotated fields to views found in a source view, sends clicks on the login
 * and register tab texts to tabBtn, and undoes both in unbind. It keeps the two clickable views so
 * that unbind can detach their listeners.
 */
package com.dalnoria.florajacky.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnoria.florajacky.R;

/**
 * 登录界面
 */
public class LoginView_ViewBinding implements Unbinder {
  private LoginView target;

  private View view7f080085;

  private View view7f0800b4;

  @UiThread
  public LoginView_ViewBinding(LoginView target) {
    // When given only the activity, it looks views up in the window's decor view, which holds the
    // whole content tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginView_ViewBinding(final LoginView target, View source) {
    this.target = target;

    View view;
    // A missing id throws an exception that names the field and the method, instead of leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.login_text, "field 'tabLogin' and method 'tabBtn'");
    target.tabLogin = Utils.castView(view, R.id.login_text, "field 'tabLogin'", TextView.class);
    view7f080085 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so rapid taps do not
    // call tabBtn repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tabBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_text, "field 'tabRegister' and method 'tabBtn'");
    target.tabRegister = Utils.castView(view, R.id.register_text, "field 'tabRegister'", TextView.class);
    view7f0800b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tabBtn(clicked);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.tab_view_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginView target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLogin = null;
    target.tabRegister = null;
    target.viewPager = null;
    target.relativeLayout = null;
    target.imageView = null;

    view7f080085.setOnClickListener(null);
    view7f080085 = null;
    view7f0800b4.setOnClickListener(null);
    view7f0800b4 = null;
  }
}
