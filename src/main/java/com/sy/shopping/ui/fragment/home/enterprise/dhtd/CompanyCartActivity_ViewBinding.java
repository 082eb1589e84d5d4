/*
 * Binds CompanyCartActivity's views by id from a root view and fills fifteen activity fields. The
 * layout_addaddress and layoutHas layouts and the actionGet button also forward clicks to the
 * activity's onClick through a debouncing listener. Those three views are kept in their own fields
 * so unbind can detach their listeners after it clears the activity's fields. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.sy.shopping.ui.fragment.home.enterprise.dhtd;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.shopping.R;

public class CompanyCartActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and treats the null as its already-unbound marker.
   */
  private CompanyCartActivity target;

  private View view7f090143;

  private View view7f090140;

  private View view7f090040;

  /**
   * Takes the window's decor view as the root, so the activity's content view must already be set
   * or the first required lookup throws.
   */
  public CompanyCartActivity_ViewBinding(CompanyCartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyCartActivity_ViewBinding(final CompanyCartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class. The layout must therefore hold every id below with a matching widget
    // type.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mEdu = Utils.findRequiredViewAsType(source, R.id.edu, "field 'mEdu'", TextView.class);
    // The lookup is split into findRequiredView and castView so the untyped view can be kept for
    // listener cleanup while the field gets the typed reference.
    view = Utils.findRequiredView(source, R.id.layout_addaddress, "field 'mLayoutAddaddress' and method 'onClick'");
    target.mLayoutAddaddress = Utils.castView(view, R.id.layout_addaddress, "field 'mLayoutAddaddress'", RelativeLayout.class);
    view7f090143 = view;
    // All three listeners pass the clicked view to the same onClick method on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutHas, "field 'mLayoutHas' and method 'onClick'");
    target.mLayoutHas = Utils.castView(view, R.id.layoutHas, "field 'mLayoutHas'", RelativeLayout.class);
    view7f090140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionGet, "field 'mActionGet' and method 'onClick'");
    target.mActionGet = Utils.castView(view, R.id.actionGet, "field 'mActionGet'", Button.class);
    view7f090040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mData = Utils.findRequiredViewAsType(source, R.id.data, "field 'mData'", LinearLayout.class);
    target.mNodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'mNodata'", RelativeLayout.class);
    target.quota = Utils.findRequiredViewAsType(source, R.id.quota, "field 'quota'", TextView.class);
    target.ordermoney = Utils.findRequiredViewAsType(source, R.id.ordermoney, "field 'ordermoney'", TextView.class);
    // Bound as the platform Switch class, so the layout's widget must be that class or a subclass
    // for the cast to succeed.
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'switchCompat'", Switch.class);
    target.mFuLayout = Utils.findRequiredViewAsType(source, R.id.fulidou, "field 'mFuLayout'", RelativeLayout.class);
    target.mPayPriceLayout = Utils.findRequiredViewAsType(source, R.id.layout_pay_price, "field 'mPayPriceLayout'", RelativeLayout.class);
    target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mTvPayPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyCartActivity target = this.target;
    // Stops a second unbind; target is cleared right after, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mEdu = null;
    target.mLayoutAddaddress = null;
    target.mName = null;
    target.mAddress = null;
    target.mLayoutHas = null;
    target.mActionGet = null;
    target.mData = null;
    target.mNodata = null;
    target.quota = null;
    target.ordermoney = null;
    target.switchCompat = null;
    target.mFuLayout = null;
    target.mPayPriceLayout = null;
    target.mTvPayPrice = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity, which they
    // capture through the final target parameter.
    view7f090143.setOnClickListener(null);
    view7f090143 = null;
    view7f090140.setOnClickListener(null);
    view7f090140 = null;
    view7f090040.setOnClickListener(null);
    view7f090040 = null;
  }
}
