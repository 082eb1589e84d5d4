/*
 * Connects CardDetailedWindowHolder's tv_card field to its TextView in the row view, and nulls it
 * again on unbind.
 */
package com.sy.shopping.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sy.shopping.R;

public class CardDetailedWindowHolder_ViewBinding implements Unbinder {
  private CardDetailedWindowHolder target;

  public CardDetailedWindowHolder_ViewBinding(CardDetailedWindowHolder target, View source) {
    this.target = target;

    // Throws if the row has no TextView with the tv_card id.
    target.tv_card = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tv_card'", TextView.class);
  }

  @Override
  public void unbind() {
    CardDetailedWindowHolder target = this.target;
    // Unbinding twice throws, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_card = null;
  }
}
