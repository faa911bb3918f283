/*
 * Wires ShoppingCarFragment to its layout. Six view fields are looked up by id and cast. The
 * total_img and go_shopping views both forward clicks to totalonClick and pass the clicked view,
 * so the handler can switch on its id. A missing or mistyped view makes construction throw, with
 * the field or method name in the message. unbind may run once; it nulls the fields and detaches
 * both click listeners so the views stop calling into the fragment.
 */
package com.dalnoria.florajacky.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnoria.florajacky.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ShoppingCarFragment_ViewBinding implements Unbinder {
  private ShoppingCarFragment target;

  /**
   * Held only so unbind can remove the listeners from these views.
   */
  private View totalImgView;

  private View goShoppingView;

  @UiThread
  public ShoppingCarFragment_ViewBinding(final ShoppingCarFragment target, View source) {
    this.target = target;

    View view;
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.null_data_text, "field 'tvNull'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.total_text, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.total_img, "method 'totalonClick'");
    totalImgView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // start two cart saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.totalonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_shopping, "method 'totalonClick'");
    goShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.totalonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCarFragment target = this.target;
    // A second unbind throws instead of clearing a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classicsHeader = null;
    target.classicsFooter = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvNull = null;
    target.tvTotal = null;

    totalImgView.setOnClickListener(null);
    totalImgView = null;
    goShoppingView.setOnClickListener(null);
    goShoppingView = null;
  }
}
