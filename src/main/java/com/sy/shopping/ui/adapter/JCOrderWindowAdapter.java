/*
 * Binds EnterpriseCardSubmitBean.ItemBean entries through DefaultAdapter, using item_order_window
 * as the row layout for every viewType.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.View;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.bean.EnterpriseCardSubmitBean;
import com.sy.shopping.ui.holder.JCOrderWindowHolder;

public class JCOrderWindowAdapter extends DefaultAdapter<EnterpriseCardSubmitBean.ItemBean> {
    private Context context;
    public JCOrderWindowAdapter(Context context) {
        this.context =context;
    }

    @Override
    public BaseHolder<EnterpriseCardSubmitBean.ItemBean> getHolder(View v, int viewType) {
        // Each new holder gets its row view together with the context stored at construction.
        return new JCOrderWindowHolder(v, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_order_window;
    }
}
