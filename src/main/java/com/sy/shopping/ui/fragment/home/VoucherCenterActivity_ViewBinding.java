/*
 * Connects VoucherCenterActivity's tab, title and web view fields to its layout. It sends clicks
 * on the two tabs and on the title's right-hand text to the activity's onClick. The constructor
 * finds and type-checks each view, stores it in the activity, and keeps the three clickable views
 * here so unbind can detach their listeners. unbind clears the activity's fields, including
 * mWebView and mProgressBar, and may run only once.
 */
package com.sy.shopping.ui.fragment.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.shopping.R;

public class VoucherCenterActivity_ViewBinding implements Unbinder {
  private VoucherCenterActivity target;

  private View viewLlA;

  private View viewLlB;

  private View viewTitleRightTv;

  /**
   * Searches the window's decor view, so the activity's content view must be set before this runs.
   */
  public VoucherCenterActivity_ViewBinding(VoucherCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoucherCenterActivity_ViewBinding(final VoucherCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_a, "field 'll_a' and method 'onClick'");
    target.ll_a = Utils.castView(view, R.id.ll_a, "field 'll_a'", LinearLayout.class);
    viewLlA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_a = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'tv_a'", TextView.class);
    // view_a and view_b are bound as plain View, so no type check applies to them.
    target.view_a = Utils.findRequiredView(source, R.id.view_a, "field 'view_a'");
    view = Utils.findRequiredView(source, R.id.ll_b, "field 'll_b' and method 'onClick'");
    target.ll_b = Utils.castView(view, R.id.ll_b, "field 'll_b'", LinearLayout.class);
    viewLlB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_b = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'tv_b'", TextView.class);
    target.view_b = Utils.findRequiredView(source, R.id.view_b, "field 'view_b'");
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'title_right_tv' and method 'onClick'");
    target.title_right_tv = Utils.castView(view, R.id.title_right_tv, "field 'title_right_tv'", TextView.class);
    viewTitleRightTv = view;
    // Debounced here, while the activity also applies its own ClickLimit check for this view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VoucherCenterActivity target = this.target;
    // A second unbind throws here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_a = null;
    target.tv_a = null;
    target.view_a = null;
    target.ll_b = null;
    target.tv_b = null;
    target.view_b = null;
    target.title_right_tv = null;
    target.mWebView = null;
    target.mProgressBar = null;

    // Removing the listeners drops their hold on the activity before the stored views are
    // released.
    viewLlA.setOnClickListener(null);
    viewLlA = null;
    viewLlB.setOnClickListener(null);
    viewLlB = null;
    viewTitleRightTv.setOnClickListener(null);
    viewTitleRightTv = null;
  }
}
