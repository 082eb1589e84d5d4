/*
 * Connects ResetPhoneActivity's views and click handlers. The constructor finds the phone,
 * get-code and code views in the given root view and assigns them to the activity's fields. It
 * routes clicks on the get-code and next views to the activity's onClick through
 * DebouncingOnClickListener. The two click views are kept so that unbind can remove their
 * listeners and clear the activity's fields; unbind works only once.
 */
package com.sy.shopping.ui.fragment.my.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.shopping.R;

public class ResetPhoneActivity_ViewBinding implements Unbinder {
  private ResetPhoneActivity target;

  private View getcodeClick;
  private View nextClick;

  public ResetPhoneActivity_ViewBinding(ResetPhoneActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPhoneActivity_ViewBinding(final ResetPhoneActivity target, View source) {
    this.target = target;

    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    View view;
    // The get-code view is both a field and a click source, so it is found once and used for both.
    view = Utils.findRequiredView(source, R.id.getcode, "field 'mGetcode' and method 'onClick'");
    target.mGetcode = Utils.castView(view, R.id.getcode, "field 'mGetcode'", TextView.class);
    getcodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mYzm = Utils.findRequiredViewAsType(source, R.id.yzm, "field 'mYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPhoneActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mGetcode = null;
    target.mYzm = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    getcodeClick.setOnClickListener(null);
    getcodeClick = null;
    nextClick.setOnClickListener(null);
    nextClick = null;
  }
}
