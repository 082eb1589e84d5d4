/*
 * Row for a welfare package in a list. It hides the title bar, shows the package name and picture,
 * and marks packages whose status is not 1.
 */
package com.sy.shopping.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.ui.bean.CompanyWeal;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.LabelView;

public class CompanySpecialWealListHolder extends BaseHolder<CompanyWeal.PackageBean> {

    @BindView(R.id.bg)   ImageView bg;
    @BindView(R.id.labelview)   LabelView labelview;

    @BindView(R.id.title)   TextView title;
    @BindView(R.id.layout_title)   LinearLayout layout_title;



    private Context context;

    public CompanySpecialWealListHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void setData(CompanyWeal.PackageBean data, int position) {

        // The title bar is hidden on every row of this list.
        layout_title.setVisibility(View.GONE);
        title.setText(data.getName());


        // Any status other than 1 shows the label, with the text "已领取". Status 1 removes it from
        // the layout with GONE.
        if (data.getStatus()!=1) {
            labelview.setVisibility(View.VISIBLE);
        }else {
            labelview.setVisibility(View.GONE);
        }

        GlideLoad.loadImg(context,data.getPic(),bg);

        labelview.setText(data.getStatus()==1?"未领取":"已领取");

    }
}
