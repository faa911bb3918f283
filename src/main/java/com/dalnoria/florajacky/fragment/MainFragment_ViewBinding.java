/*
 * Connects MainFragment to its inflated layout: the constructor looks up each bound view by id,
 * stores it in the fragment's matching field, and routes taps on special_img and collection_img to
 * ClickToWeb. unbind reverses this, clearing the fields and both click listeners so the fragment
 * stops referring to those views.
 */
package com.dalnoria.florajacky.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnoria.florajacky.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.youth.banner.Banner;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Keeps the special_img view so unbind can detach its listener.
   */
  private View view2131230928;

  /**
   * Keeps the collection_img view for the same reason.
   */
  private View view2131230792;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is of another type; the
    // quoted text names the field in that error.
    target.banner1 = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'banner1'", Banner.class);
    target.banner2 = Utils.findRequiredViewAsType(source, R.id.banner2, "field 'banner2'", Banner.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_new, "field 'recyclerView'", RecyclerView.class);
    target.recycler_special = Utils.findRequiredViewAsType(source, R.id.recycler_special, "field 'recycler_special'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.special_img, "method 'ClickToWeb'");
    view2131230928 = view;
    // DebouncingOnClickListener drops further clicks until the next main-thread frame, so a quick
    // double tap calls ClickToWeb once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickToWeb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_img, "method 'ClickToWeb'");
    view2131230792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickToWeb(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // The target is cleared first, so a second unbind call reaches this check and throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner1 = null;
    target.banner2 = null;
    target.edit_search = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recycler_special = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the fragment.
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
  }
}
