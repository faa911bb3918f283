/*
 * Wires RegisterFragment to its layout. The register button forwards clicks to registerOnClick,
 * and the five edit texts are gathered into the message list. unbind may run once; it drops the
 * target, clears the list and removes the button listener, so the view no longer calls into the
 * fragment.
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

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View registerBtnView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'registerOnClick'");
    registerBtnView = view;
    // The debouncing listener drops clicks that come in quick succession, so one tap does not send
    // two register requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerOnClick();
      }
    });
    // The order of ids here fixes the list indices that RegisterFragment reads when it builds the
    // request.
    target.message = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.user_edit, "field 'message'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'message'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'message'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'message'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'message'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;

    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
