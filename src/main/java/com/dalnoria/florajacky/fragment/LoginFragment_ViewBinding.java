/*
 * Connects LoginFragment to its layout: the constructor finds the two EditText views and writes
 * them into the fragment's fields, then puts a debouncing click listener on the login button and
 * on the forgot-password text, both forwarding to loginOnClick. unbind reverses this once,
 * clearing the fields, listeners and view references.
 */
package com.dalnoria.florajacky.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnoria.florajacky.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View loginBtnView;
  private View forgotPasswordTextView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw, naming the quoted field or method, when the id is missing
    // or the view has the wrong type.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'etEmail'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'loginOnClick'");
    loginBtnView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_text, "method 'loginOnClick'");
    forgotPasswordTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginOnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etPwd = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgotPasswordTextView.setOnClickListener(null);
    forgotPasswordTextView = null;
  }
}
