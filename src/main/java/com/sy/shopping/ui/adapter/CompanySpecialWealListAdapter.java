/*
 * Supplies CompanyWeal.PackageBean rows to the shared DefaultAdapter base, naming the
 * item_company_special_weal_list2 layout and building a CompanySpecialWealListHolder with the
 * context for each row. setData makes mInfos the caller's own list, not a copy. addData appends to
 * the held list, which after setData is that same caller list.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.View;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.bean.CompanyWeal;
import com.sy.shopping.ui.holder.CompanySpecialWealListHolder;

import java.util.List;

public class CompanySpecialWealListAdapter extends DefaultAdapter<CompanyWeal.PackageBean> {
    private Context context;

    public CompanySpecialWealListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CompanyWeal.PackageBean> infos) {
        mInfos = infos;
        notifyDataSetChanged();
    }

    public void addData(List<CompanyWeal.PackageBean> data) {
        mInfos.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder<CompanyWeal.PackageBean> getHolder(View v, int viewType) {
        return new CompanySpecialWealListHolder(v, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_company_special_weal_list2;
    }
}
