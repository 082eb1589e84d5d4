/*
 * Connects AddressSelectHolder's cityname field to its view in the row, and clears that field
 * again on unbind.
 */
package com.sy.shopping.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sy.shopping.R;

public class AddressSelectHolder_ViewBinding implements Unbinder {
  private AddressSelectHolder target;

  public AddressSelectHolder_ViewBinding(AddressSelectHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no TextView with the cityname id.
    target.cityname = Utils.findRequiredViewAsType(source, R.id.cityname, "field 'cityname'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressSelectHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityname = null;
  }
}
