/*
 * Plugs package rows into DefaultAdapter: it names the item_company_special layout and builds a
 * PackageListHolder for each row, passing along the context and the integer type given at
 * construction.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.View;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.bean.PackageDetail2;
import com.sy.shopping.ui.holder.PackageListHolder;

/**
 * 套餐列表
 */
public class PackageListAdapter extends DefaultAdapter<PackageDetail2.PackageBean> {
    private Context context;
    /**
     * Fixed for the adapter's lifetime; every holder receives this same value unchanged.
     */
    private int type;

    public PackageListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public BaseHolder<PackageDetail2.PackageBean> getHolder(View v, int viewType) {
        return new PackageListHolder(v, context, type);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_company_special;
    }
}
