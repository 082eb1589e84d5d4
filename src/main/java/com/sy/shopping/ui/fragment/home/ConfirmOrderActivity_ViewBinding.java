/*
 * Connects ConfirmOrderActivity's fields and click handler to the inflated layout. The constructor
 * looks up each required view under a root view, stores it in the matching activity field, and
 * routes the confirm-pay button's clicks through a debouncing listener to OnClick. unbind undoes
 * all of this and can run only once per binding.
 */
package com.sy.shopping.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.shopping.R;
import com.sy.shopping.widget.radio.NestedRadioGroup;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private ConfirmOrderActivity target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View tvConfirmPayView;

  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or has another view type; the quoted text names the field in
    // that error.
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    target.mCheckboxAlipay = Utils.findRequiredViewAsType(source, R.id.checkbox_alipay, "field 'mCheckboxAlipay'", RadioButton.class);
    target.mCheckboxWechat = Utils.findRequiredViewAsType(source, R.id.checkbox_wechat, "field 'mCheckboxWechat'", RadioButton.class);
    target.checkbox_qiye = Utils.findRequiredViewAsType(source, R.id.checkbox_qiye, "field 'checkbox_qiye'", RadioButton.class);
    target.mTvWelfare = Utils.findRequiredViewAsType(source, R.id.tv_Welfare, "field 'mTvWelfare'", TextView.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card_deduction, "field 'mTvCard'", TextView.class);
    target.mTvDeDuction = Utils.findRequiredViewAsType(source, R.id.tv_deduction, "field 'mTvDeDuction'", TextView.class);
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_net_pay, "field 'mTvPay'", TextView.class);
    target.mCardLayout = Utils.findRequiredViewAsType(source, R.id.layout_card, "field 'mCardLayout'", LinearLayout.class);
    target.mDeductionLayout = Utils.findRequiredViewAsType(source, R.id.layout_deduction, "field 'mDeductionLayout'", LinearLayout.class);
    target.ll_qiye = Utils.findRequiredViewAsType(source, R.id.ll_qiye, "field 'll_qiye'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", NestedRadioGroup.class);
    View view = Utils.findRequiredView(source, R.id.tv_confirm_pay, "method 'OnClick'");
    tvConfirmPayView = view;
    // Clicks arriving in quick succession are dropped here before OnClick's own ClickLimit check
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second unbind call throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoney = null;
    target.mCheckboxAlipay = null;
    target.mCheckboxWechat = null;
    target.checkbox_qiye = null;
    target.mTvWelfare = null;
    target.mTvCard = null;
    target.mTvDeDuction = null;
    target.mTvPay = null;
    target.mCardLayout = null;
    target.mDeductionLayout = null;
    target.ll_qiye = null;
    target.radioGroup = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    tvConfirmPayView.setOnClickListener(null);
    tvConfirmPayView = null;
  }
}
