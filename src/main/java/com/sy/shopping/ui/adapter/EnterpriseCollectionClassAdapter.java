/*
 * Supplies EnterpriseCollectionClassBean.OrderBean rows to the shared DefaultAdapter base, naming
 * the item_home_other_top layout and building an EnterpriseCollectionClassHolder with the context
 * for each row. Unlike the similar adapters, it declares no setData or addData method of its own.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.View;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.bean.EnterpriseCollectionClassBean;
import com.sy.shopping.ui.holder.EnterpriseCollectionClassHolder;

public class EnterpriseCollectionClassAdapter extends DefaultAdapter<EnterpriseCollectionClassBean.OrderBean> {
    private Context context;

    public EnterpriseCollectionClassAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseHolder<EnterpriseCollectionClassBean.OrderBean> getHolder(View v, int viewType) {
        return new EnterpriseCollectionClassHolder(v, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_other_top;
    }
}
