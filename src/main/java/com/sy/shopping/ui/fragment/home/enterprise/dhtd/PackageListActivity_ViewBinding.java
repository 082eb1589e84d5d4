/*
 * Binds the nine view fields of PackageListActivity by resource id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.sy.shopping.ui.fragment.home.enterprise.dhtd;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sy.shopping.R;

public class PackageListActivity_ViewBinding implements Unbinder {
  private PackageListActivity target;

  public PackageListActivity_ViewBinding(PackageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PackageListActivity_ViewBinding(PackageListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another class; the
    // quoted field name is used in that error.
    target.mHeadTip = Utils.findRequiredViewAsType(source, R.id.headTip, "field 'mHeadTip'", TextView.class);
    target.mBg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mBg'", ImageView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mLayoutColumn = Utils.findRequiredViewAsType(source, R.id.layout_column, "field 'mLayoutColumn'", LinearLayout.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvShopMoney = Utils.findRequiredViewAsType(source, R.id.tv_shop_money, "field 'mTvShopMoney'", TextView.class);
    target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    PackageListActivity target = this.target;
    // Clearing target first means a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mHeadTip = null;
    target.mBg = null;
    target.mRecyclerview = null;
    target.mLayoutColumn = null;
    target.mTvCompany = null;
    target.mTvShopMoney = null;
    target.mTvBuy = null;
    target.mTvMsg = null;
    target.mTvTotalMoney = null;
  }
}
