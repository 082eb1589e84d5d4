/*
 * Card for a company activity. It shows the background picture, the name, a claim-status label and
 * a claimed/total progress tip.
 */
package com.sy.shopping.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.base.utils.ArmsUtils;
import com.sy.shopping.ui.bean.CompanyActiv;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.LabelView;

public class CompanySpecialHolder extends BaseHolder<CompanyActiv> {

    @BindView(R.id.bg)   ImageView bg;
    @BindView(R.id.labelview)   LabelView labelview;

    @BindView(R.id.title)   TextView title;
    @BindView(R.id.tip)   TextView tip;

    private Context context;

    public CompanySpecialHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void setData(CompanyActiv companyActiv, int position) {

        String text_card;

        // The unit suffix is 次 for get_type 1 and 元 otherwise. For example, get_type 1 with a
        // claimed sum of 2 and money of 5 gives "已领取:2/5(次)".
        text_card= companyActiv.getGet_type()==1?"次":"元";

        title.setText(companyActiv.getName());

        // The status label is visible only for allow_status 2. Otherwise it is INVISIBLE, which
        // keeps its space in the layout.
        if (companyActiv.getAllow_status()==2) {
            labelview.setVisibility(View.VISIBLE);
        }else {
            labelview.setVisibility(View.INVISIBLE);
        }


        // The tip shows only while the claimed sum and the total differ. equals compares the two
        // values as objects.
        if (!companyActiv.getExchange_sum().equals(companyActiv.getMoney())) {
            tip.setVisibility(View.VISIBLE);
        }else {
            tip.setVisibility(View.INVISIBLE);
        }

        if (companyActiv.getGet_type()==1) {
            tip.setText("已领取:"+companyActiv.getExchange_sum()+"/"+companyActiv.getMoney()+"("+text_card+")");
        }else {
            // For types other than 1, the claimed sum goes through CommonUtil.formatDoule before
            // display.
            tip.setText("已领取:"+ CommonUtil.formatDoule(companyActiv.getExchange_sum())+"/"+companyActiv.getMoney()+"("+text_card+")");
        }



        ArmsUtils.dip2px(context, 1);
        GlideLoad.loadImg(context,companyActiv.getPic(),bg);

        // Status 1 gets "未领取" and every other status gets "已领取", although the label is visible
        // only for status 2.
        labelview.setText(companyActiv.getAllow_status()==1?"未领取":"已领取");

    }
}
