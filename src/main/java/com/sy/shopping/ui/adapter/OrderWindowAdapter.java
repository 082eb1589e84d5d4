/*
 * Gives DefaultAdapter the item_order_window layout and an OrderWindowHolder for every ShopCartNew
 * product row; DefaultAdapter drives creation and binding, and each holder receives the context
 * stored here.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.View;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.bean.ShopCartNew;
import com.sy.shopping.ui.holder.OrderWindowHolder;

public class OrderWindowAdapter extends DefaultAdapter<ShopCartNew.ProductBean> {


    private Context context;

    public OrderWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseHolder<ShopCartNew.ProductBean> getHolder(View v, int viewType) {
        return new OrderWindowHolder(v, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_order_window;
    }
}
