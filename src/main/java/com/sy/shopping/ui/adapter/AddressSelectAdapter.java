/*
 * Binds AddressPinyin items through the shared DefaultAdapter, which inflates item_city for each
 * row and fills it with an AddressSelectHolder; this class keeps no state of its own.
 */
package com.sy.shopping.ui.adapter;

import android.view.View;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.bean.AddressPinyin;
import com.sy.shopping.ui.holder.AddressSelectHolder;

public class AddressSelectAdapter extends DefaultAdapter<AddressPinyin> {

    @Override
    public BaseHolder<AddressPinyin> getHolder(View v, int viewType) {
        return new AddressSelectHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_city;
    }
}
