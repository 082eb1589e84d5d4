/*
 * Supplies the company activity list to the shared DefaultAdapter base by naming the row layout
 * and building a CompanySpecialHolder that gets the context. setData swaps in the caller's list as
 * mInfos. addData appends to whatever list is held, so after setData it grows the caller's own
 * list.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.View;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.bean.CompanyActiv;
import com.sy.shopping.ui.holder.CompanySpecialHolder;

import java.util.List;

public class CompanySpecialAdapter extends DefaultAdapter<CompanyActiv> {

    private Context context;

    public CompanySpecialAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CompanyActiv> data) {
        mInfos = data;
        notifyDataSetChanged();
    }

    public void addData(List<CompanyActiv> data) {
        mInfos.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder<CompanyActiv> getHolder(View v, int viewType) {
        return new CompanySpecialHolder(v, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_company_activities;
    }
}
