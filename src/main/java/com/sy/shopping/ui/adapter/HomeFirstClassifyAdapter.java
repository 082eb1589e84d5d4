/*
 * Supplies DefaultAdapter with the item_home_first_classify layout and with
 * HomeFirstClassifyHolder for HomeMenuBean.PerBean items; each holder receives the context stored
 * at construction.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.View;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.bean.HomeMenuBean;
import com.sy.shopping.ui.holder.HomeFirstClassifyHolder;

public class HomeFirstClassifyAdapter extends DefaultAdapter<HomeMenuBean.PerBean> {
    private Context context;

    public HomeFirstClassifyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseHolder<HomeMenuBean.PerBean> getHolder(View v, int viewType) {
        // Every viewType gets the same holder class, built from the row view and the stored
        // context.
        return new HomeFirstClassifyHolder(v, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        // viewType is ignored, so all rows share one layout.
        return R.layout.item_home_first_classify;
    }
}
