/*
 * Supplies DefaultAdapter with the item_home_other_top layout and with HomeOtherTopHolder for
 * ClassBean items; each holder receives the context stored at construction.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.View;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.bean.ClassBean;
import com.sy.shopping.ui.holder.HomeOtherTopHolder;

public class HomeOtherTopAdapter extends DefaultAdapter<ClassBean> {
    private Context context;

    public HomeOtherTopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseHolder<ClassBean> getHolder(View v, int viewType) {
        // Every viewType gets the same holder class, built from the row view and the stored
        // context.
        return new HomeOtherTopHolder(v, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        // viewType is ignored, so all rows share one layout.
        return R.layout.item_home_other_top;
    }
}
