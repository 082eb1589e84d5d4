/*
 * Connects ChangeDetailsActivity's fields to the views in its layout and routes clicks on
 * tv_submit to the activity's onClick. The constructor looks up each of the 28 bound fields by id
 * from a root view and attaches a debouncing click listener; unbind reverses this by nulling every
 * field and removing the listener. The two form a strict pair: unbind may run only once, after
 * binding.
 */
package com.sy.shopping.ui.fragment.my.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.shopping.R;

/**
 * One instance belongs to one activity; it is the Unbinder that hands back the bound state.
 */
public class ChangeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null as its guard against a second call.
   */
  private ChangeDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View submitView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the activity's whole view
   * tree.
   */
  public ChangeDetailsActivity_ViewBinding(ChangeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from the layout or the view has a different
   * type, naming the field in the message, so layout and field changes must be made together.
   */
  public ChangeDetailsActivity_ViewBinding(final ChangeDetailsActivity target, View source) {
    this.target = target;

    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_status_content = Utils.findRequiredViewAsType(source, R.id.tv_status_content, "field 'tv_status_content'", TextView.class);
    target.tv_flag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tv_flag'", TextView.class);
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_apply_count = Utils.findRequiredViewAsType(source, R.id.tv_apply_count, "field 'tv_apply_count'", TextView.class);
    target.tv_apply_amount = Utils.findRequiredViewAsType(source, R.id.tv_apply_amount, "field 'tv_apply_amount'", TextView.class);
    target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
    target.tv_return_mode = Utils.findRequiredViewAsType(source, R.id.tv_return_mode, "field 'tv_return_mode'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    View view;
    // The view is looked up and cast in two steps because the same view also receives the click
    // listener, and the description covers both uses.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    submitView = view;
    // The debouncing listener drops quick repeat taps, so a double tap does not open two dialogs
    // or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.ll_spe = Utils.findRequiredViewAsType(source, R.id.ll_spe, "field 'll_spe'", LinearLayout.class);
    target.ll_hint1 = Utils.findRequiredViewAsType(source, R.id.ll_hint1, "field 'll_hint1'", LinearLayout.class);
    target.tv_hint_money = Utils.findRequiredViewAsType(source, R.id.tv_hint_money, "field 'tv_hint_money'", TextView.class);
    target.ll_change = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'll_change'", LinearLayout.class);
    target.ll_change_address = Utils.findRequiredViewAsType(source, R.id.ll_change_address, "field 'll_change_address'", LinearLayout.class);
    target.ll_change_logistics = Utils.findRequiredViewAsType(source, R.id.ll_change_logistics, "field 'll_change_logistics'", LinearLayout.class);
    target.tv_reason_hint = Utils.findRequiredViewAsType(source, R.id.tv_reason_hint, "field 'tv_reason_hint'", TextView.class);
    target.tv_describe_hint = Utils.findRequiredViewAsType(source, R.id.tv_describe_hint, "field 'tv_describe_hint'", TextView.class);
    target.tv_address1 = Utils.findRequiredViewAsType(source, R.id.tv_address1, "field 'tv_address1'", TextView.class);
    target.tv_address2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tv_address2'", TextView.class);
    target.tv_logistics1 = Utils.findRequiredViewAsType(source, R.id.tv_logistics1, "field 'tv_logistics1'", TextView.class);
    target.tv_logistics2 = Utils.findRequiredViewAsType(source, R.id.tv_logistics2, "field 'tv_logistics2'", TextView.class);
  }

  /**
   * A second call throws instead of passing silently; target is cleared before the fields so that
   * guard holds.
   */
  @Override
  public void unbind() {
    ChangeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_status = null;
    target.tv_status_content = null;
    target.tv_flag = null;
    target.img_icon = null;
    target.tv_title = null;
    target.tv_count = null;
    target.tv_apply_count = null;
    target.tv_apply_amount = null;
    target.tv_apply_time = null;
    target.tv_return_mode = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_reason = null;
    target.tv_describe = null;
    target.tv_submit = null;
    target.ll_spe = null;
    target.ll_hint1 = null;
    target.tv_hint_money = null;
    target.ll_change = null;
    target.ll_change_address = null;
    target.ll_change_logistics = null;
    target.tv_reason_hint = null;
    target.tv_describe_hint = null;
    target.tv_address1 = null;
    target.tv_address2 = null;
    target.tv_logistics1 = null;
    target.tv_logistics2 = null;

    // Removing the listener drops the view's reference to the activity through the anonymous click
    // handler.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
