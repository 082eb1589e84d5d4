/*
 * Binds plain String items through the shared DefaultAdapter, inflating item_card_detailed_window
 * for each row and filling it with a CardDetailedWindowHolder.
 */
package com.sy.shopping.ui.adapter;

import android.view.View;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.holder.CardDetailedWindowHolder;

public class CardDetailedWindowAdapter extends DefaultAdapter<String> {

    @Override
    public BaseHolder<String> getHolder(View v, int viewType) {
        return new CardDetailedWindowHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_card_detailed_window;
    }
}
