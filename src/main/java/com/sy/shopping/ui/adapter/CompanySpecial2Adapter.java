/*
 * Supplies DefaultAdapter with the layout and holder for company package rows; setData and addData
 * change the inherited mInfos list.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.View;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.bean.CompanyWeal;
import com.sy.shopping.ui.holder.CompanySpecial2Holder;

import java.util.List;

public class CompanySpecial2Adapter extends DefaultAdapter<CompanyWeal.PackageBean> {
    private Context context;

    public CompanySpecial2Adapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces mInfos with the caller's list and redraws all rows.
     */
    public void setData(List<CompanyWeal.PackageBean> infos) {
        this.mInfos = infos;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list last set, which is the caller's own list after setData.
     */
    public void addData(List<CompanyWeal.PackageBean> data) {
        this.mInfos.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder<CompanyWeal.PackageBean> getHolder(View v, int viewType) {
        // Each holder gets the context given to the constructor.
        return new CompanySpecial2Holder(v, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type uses the same layout.
        return R.layout.item_company_special2;
    }
}
