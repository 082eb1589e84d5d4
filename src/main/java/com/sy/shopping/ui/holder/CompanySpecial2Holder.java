/*
 * Package card that shows a background picture with a channel label chosen by the package type.
 */
package com.sy.shopping.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.ui.bean.CompanyWeal;
import com.sy.shopping.utils.GlideLoad;

public class CompanySpecial2Holder extends BaseHolder<CompanyWeal.PackageBean> {

    @BindView(R.id.bg)   ImageView bg;

    @BindView(R.id.tv_type)  TextView tv_type;


    private Context context;

    public CompanySpecial2Holder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void setData(CompanyWeal.PackageBean data, int position) {


        // Raises the label above the background image in the parent's drawing order.
        tv_type.bringToFront();
        // Types 1, 2 and 3 each set their own label text and background. Any other type changes
        // neither, so a recycled row keeps the label of the item it showed before.
        switch (data.getType()) {
            case 1:
                tv_type.setText("京东频道");
                tv_type.setBackgroundResource(R.mipmap.ic_jg_bg);
                break;
            case 2:
                tv_type.setText("星河精选");
                tv_type.setBackgroundResource(R.mipmap.ic_sy_bg);
                break;
            case 3:
                tv_type.setText("苏宁频道");
                tv_type.setBackgroundResource(R.mipmap.ic_sn_bg);
                break;
        }
        GlideLoad.loadImg(context,data.getPic(),bg);
    }
}
