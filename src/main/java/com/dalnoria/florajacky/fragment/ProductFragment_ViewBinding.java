/*
 * Connects ProductFragment's view fields to the views inside an inflated layout, and later
 * releases them. The constructor looks up seven views by id and casts each one to its field's
 * type. If an id is missing or has another type, Utils.findRequiredViewAsType throws, and its
 * message names the field. Only one unbind call is allowed: it clears the target first and then
 * nulls each field.
 */
package com.dalnoria.florajacky.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoria.florajacky.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ProductFragment_ViewBinding implements Unbinder {
  private ProductFragment target;

  /**
   * Must run on the UI thread. source is the root view whose subtree holds every id used below.
   */
  @UiThread
  public ProductFragment_ViewBinding(ProductFragment target, View source) {
    this.target = target;

    target.tv1_selected = Utils.findRequiredViewAsType(source, R.id.tv1_selected, "field 'tv1_selected'", TextView.class);
    target.tv2_selected = Utils.findRequiredViewAsType(source, R.id.tv2_selected, "field 'tv2_selected'", TextView.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.titleRecycler = Utils.findRequiredViewAsType(source, R.id.title_recycerview, "field 'titleRecycler'", RecyclerView.class);
    target.messageRecycler = Utils.findRequiredViewAsType(source, R.id.message_recycerview, "field 'messageRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFragment target = this.target;
    // A second unbind throws here instead of touching a fragment whose fields were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1_selected = null;
    target.tv2_selected = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.refreshLayout = null;
    target.titleRecycler = null;
    target.messageRecycler = null;
  }
}
