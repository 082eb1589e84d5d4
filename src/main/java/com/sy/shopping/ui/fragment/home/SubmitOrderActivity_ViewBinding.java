/*
 * Connects SubmitOrderActivity's view fields to the views in its layout and sends clicks on four
 * of those views to the activity's onClick. The constructor looks up each view by id, checks its
 * type and stores it in the activity's field. For each clickable view it also keeps the view here
 * and attaches a debouncing listener. unbind undoes this once: afterwards the activity's fields
 * are null and the listeners are detached, and a second call fails because the stored target was
 * cleared by the first.
 */
package com.sy.shopping.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.shopping.R;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private SubmitOrderActivity target;

  /**
   * The four view fields below hold the clickable views so unbind can remove their listeners,
   * including the submit button, which has no activity field.
   */
  private View viewLayoutCurrentAddr;

  private View viewLayoutAddaddress;

  private View viewTvDetailed;

  private View viewTvSubmit;

  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    // Uses the window's decor view as the root to search, so this form works only after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, and castView or the AsType
    // form throws if the view has another class, so a layout change fails here rather than as a
    // later null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_current_addr, "field 'mLayoutCurrentAddr' and method 'onClick'");
    target.mLayoutCurrentAddr = Utils.castView(view, R.id.layout_current_addr, "field 'mLayoutCurrentAddr'", LinearLayout.class);
    viewLayoutCurrentAddr = view;
    // Every click listener forwards to the same target.onClick, which must tell the views apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_addaddress, "field 'mLayoutAddaddress' and method 'onClick'");
    target.mLayoutAddaddress = Utils.castView(view, R.id.layout_addaddress, "field 'mLayoutAddaddress'", RelativeLayout.class);
    viewLayoutAddaddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
    target.tv_fulidou = Utils.findRequiredViewAsType(source, R.id.tv_fulidou, "field 'tv_fulidou'", TextView.class);
    target.mTvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'mTvFreight'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money_a, "field 'mTvMoney'", TextView.class);
    target.mTvActualPay = Utils.findRequiredViewAsType(source, R.id.tv_actual_pay, "field 'mTvActualPay'", TextView.class);
    target.mCheckWelfare = Utils.findRequiredViewAsType(source, R.id.check_welfare, "field 'mCheckWelfare'", Switch.class);
    target.mNameShouhuo = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameShouhuo'", TextView.class);
    target.mPhoneShouhuo = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneShouhuo'", TextView.class);
    target.mCardLayout = Utils.findRequiredViewAsType(source, R.id.layout_card, "field 'mCardLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_detailed, "field 'tv_detailed' and method 'onClick'");
    target.tv_detailed = Utils.castView(view, R.id.tv_detailed, "field 'tv_detailed'", TextView.class);
    viewTvDetailed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvBlance = Utils.findRequiredViewAsType(source, R.id.tv_blance, "field 'mTvBlance'", TextView.class);
    // The submit button is looked up only to attach the click listener; the activity keeps no
    // field for it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitOrderActivity target = this.target;
    // Clearing target first makes any later call hit this exception instead of failing on the
    // already-released views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_money = null;
    target.mLayoutCurrentAddr = null;
    target.mLayoutAddaddress = null;
    target.mAddress = null;
    target.tv_fulidou = null;
    target.mTvFreight = null;
    target.mTvMoney = null;
    target.mTvActualPay = null;
    target.mCheckWelfare = null;
    target.mNameShouhuo = null;
    target.mPhoneShouhuo = null;
    target.mCardLayout = null;
    target.tv_detailed = null;
    target.mTvBlance = null;

    // Detaching the listeners drops their references to the activity before the stored views are
    // released.
    viewLayoutCurrentAddr.setOnClickListener(null);
    viewLayoutCurrentAddr = null;
    viewLayoutAddaddress.setOnClickListener(null);
    viewLayoutAddaddress = null;
    viewTvDetailed.setOnClickListener(null);
    viewTvDetailed = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
