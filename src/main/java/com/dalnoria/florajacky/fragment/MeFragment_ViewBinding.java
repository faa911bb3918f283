/*
 * Connects MeFragment to its inflated layout. The constructor finds name_text and history_order by
 * id and stores them in the fragment's fields. It also attaches a click listener to each of the
 * eleven menu rows, and each listener forwards to MeFragment.OnClick. Every row view is kept in
 * its own field so that unbind can detach its listener later. unbind clears the fragment's fields
 * and all listeners and can succeed only once, because it uses a null target as the marker that
 * bindings are already gone.
 */
package com.dalnoria.florajacky.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnoria.florajacky.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and a null value means the bindings are
   * already cleared.
   */
  private MeFragment target;

  /**
   * Each of these view fields holds one clickable row, so unbind can remove that row's listener.
   */
  private View view2131230827;

  private View view2131230838;

  private View view2131230791;

  private View view2131230759;

  private View view2131230891;

  private View view2131230901;

  private View view2131230967;

  private View view2131230731;

  private View view2131230793;

  private View view2131230864;

  private View view2131230877;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // This local is reused for each lookup in turn before the view is stored in its own field.
    View view;
    target.name_text = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'name_text'", TextView.class);
    // history_order is looked up once and serves both purposes: it is cast to LinearLayout for the
    // field and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.history_order, "field 'history_order' and method 'OnClick'");
    target.history_order = Utils.castView(view, R.id.history_order, "field 'history_order'", LinearLayout.class);
    view2131230827 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The remaining rows need only a listener and get no field in the fragment.
    view = Utils.findRequiredView(source, R.id.info_layout, "method 'OnClick'");
    view2131230838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_layout, "method 'OnClick'");
    view2131230791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_layout, "method 'OnClick'");
    view2131230759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_layout, "method 'OnClick'");
    view2131230891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_record, "method 'OnClick'");
    view2131230901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transaction_layout, "method 'OnClick'");
    view2131230967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_brand, "method 'OnClick'");
    view2131230731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us, "method 'OnClick'");
    view2131230793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_subscription, "method 'OnClick'");
    view2131230864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The logout row forwards like the others. OnClick decides what to do from the view id.
    view = Utils.findRequiredView(source, R.id.outlogin_layout, "method 'OnClick'");
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the fragment's fields can
    // still be nulled below.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null here is what makes a second unbind call throw.
    this.target = null;

    // The fragment's view fields are set to null so it no longer holds views from the old layout.
    target.name_text = null;
    target.history_order = null;

    // Each listener is removed before its reference is dropped, so the row no longer points back
    // to the fragment.
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131230791.setOnClickListener(null);
    view2131230791 = null;
    view2131230759.setOnClickListener(null);
    view2131230759 = null;
    view2131230891.setOnClickListener(null);
    view2131230891 = null;
    view2131230901.setOnClickListener(null);
    view2131230901 = null;
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
    view2131230731.setOnClickListener(null);
    view2131230731 = null;
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
    view2131230864.setOnClickListener(null);
    view2131230864 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
  }
}
