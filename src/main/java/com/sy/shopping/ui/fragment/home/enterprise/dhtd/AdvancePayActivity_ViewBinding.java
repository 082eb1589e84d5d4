/*
 * Binds AdvancePayActivity's views. The constructor looks up each bound id in the given root view,
 * stores the view in the activity's field, and wires the submit button and both payment check
 * boxes to the activity's OnClick through a debouncing listener. unbind reverses this: it clears
 * the fields and detaches the three click listeners. It may run only once; a second call throws.
 */
package com.sy.shopping.ui.fragment.home.enterprise.dhtd;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.shopping.R;

public class AdvancePayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is its already-unbound marker.
   */
  private AdvancePayActivity target;

  /**
   * Holds the submit button so unbind can still remove its listener after the activity's field has
   * been cleared.
   */
  private View view7f090079;

  private View view7f090095;

  private View view7f090093;

  /**
   * Uses the window's decor view as the root. The content view must already be set, or the first
   * required lookup throws.
   */
  public AdvancePayActivity_ViewBinding(AdvancePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdvancePayActivity_ViewBinding(final AdvancePayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing or the view has the
    // wrong type, naming the field in the message.
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_totalmoney, "field 'mTvTotalMoney'", TextView.class);
    target.mTvWelfare = Utils.findRequiredViewAsType(source, R.id.tv_Welfare, "field 'mTvWelfare'", TextView.class);
    target.mTvNetPay = Utils.findRequiredViewAsType(source, R.id.tv_net_pay, "field 'mTvNetPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'OnClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    view7f090079 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap on submit reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTvCardUse = Utils.findRequiredViewAsType(source, R.id.tv_card_deduction, "field 'mTvCardUse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkbox_wechat, "field 'mWechatCheckBox' and method 'OnClick'");
    target.mWechatCheckBox = Utils.castView(view, R.id.checkbox_wechat, "field 'mWechatCheckBox'", CheckBox.class);
    view7f090095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_alipay, "field 'mAliPayCheckBox' and method 'OnClick'");
    target.mAliPayCheckBox = Utils.castView(view, R.id.checkbox_alipay, "field 'mAliPayCheckBox'", CheckBox.class);
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mDeductionLayout = Utils.findRequiredViewAsType(source, R.id.layout_deduction, "field 'mDeductionLayout'", RelativeLayout.class);
    target.mTvDeduction = Utils.findRequiredViewAsType(source, R.id.tv_deduction, "field 'mTvDeduction'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvancePayActivity target = this.target;
    // Guards against unbinding twice; target is cleared right after, so any later call trips this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTotalMoney = null;
    target.mTvWelfare = null;
    target.mTvNetPay = null;
    target.mBtnSubmit = null;
    target.mTvCardUse = null;
    target.mWechatCheckBox = null;
    target.mAliPayCheckBox = null;
    target.mDeductionLayout = null;
    target.mTvDeduction = null;

    // The listeners are removed through the saved views because the activity's fields were just
    // set to null.
    view7f090079.setOnClickListener(null);
    view7f090079 = null;
    view7f090095.setOnClickListener(null);
    view7f090095 = null;
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
  }
}
