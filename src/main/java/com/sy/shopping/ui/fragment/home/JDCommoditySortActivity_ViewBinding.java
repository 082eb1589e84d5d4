/*
 * Binds JDCommoditySortActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It also wires five clickable views to the activity's
 * onClick through DebouncingOnClickListener, keeping references to those views so unbind can
 * detach their listeners. unbind clears the activity's view fields, detaches the listeners and
 * drops the target; a second call throws IllegalStateException.
 */
package com.sy.shopping.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sy.shopping.R;

public class JDCommoditySortActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as released.
   */
  private JDCommoditySortActivity target;

  private View imgArrayModeView;

  private View llSearchView;

  private View tab1LlView;

  private View tab2LlView;

  private View tab3LlView;

  public JDCommoditySortActivity_ViewBinding(JDCommoditySortActivity target) {
    // Activity form: views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public JDCommoditySortActivity_ViewBinding(final JDCommoditySortActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when a view is missing or has
    // another type, so layout mismatches surface at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // img_array_mode is both a bound field and a click source, so the view is fetched once, cast
    // to ImageView and also kept for unbinding.
    View view = Utils.findRequiredView(source, R.id.img_array_mode, "field 'img_array_mode' and method 'onClick'");
    target.img_array_mode = Utils.castView(view, R.id.img_array_mode, "field 'img_array_mode'", ImageView.class);
    imgArrayModeView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.tv_search_hint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tv_search_hint'", TextView.class);
    target.tab1_tv = Utils.findRequiredViewAsType(source, R.id.tab1_tv, "field 'tab1_tv'", TextView.class);
    target.tab2_tv = Utils.findRequiredViewAsType(source, R.id.tab2_tv, "field 'tab2_tv'", TextView.class);
    target.tab3_tv = Utils.findRequiredViewAsType(source, R.id.tab3_tv, "field 'tab3_tv'", TextView.class);
    target.image_tab1 = Utils.findRequiredViewAsType(source, R.id.image_tab1, "field 'image_tab1'", ImageView.class);
    target.image_tab3 = Utils.findRequiredViewAsType(source, R.id.image_tab3, "field 'image_tab3'", ImageView.class);
    // ll_search and the three tab containers are click sources only, with no activity field, so
    // only the view reference is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab1_ll, "method 'onClick'");
    tab1LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2_ll, "method 'onClick'");
    tab2LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3_ll, "method 'onClick'");
    tab3LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JDCommoditySortActivity target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.img_array_mode = null;
    target.ll_no = null;
    target.tv_search_hint = null;
    target.tab1_tv = null;
    target.tab2_tv = null;
    target.tab3_tv = null;
    target.image_tab1 = null;
    target.image_tab3 = null;

    // Detaching the listeners removes the views' references back to the activity through the click
    // callbacks.
    imgArrayModeView.setOnClickListener(null);
    imgArrayModeView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    tab1LlView.setOnClickListener(null);
    tab1LlView = null;
    tab2LlView.setOnClickListener(null);
    tab2LlView = null;
    tab3LlView.setOnClickListener(null);
    tab3LlView = null;
  }
}
