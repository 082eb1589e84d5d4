/*
 * Binds one item of an enterprise card submission into a product row for an order list, showing
 * the first product image, the name, the unit price and the quantity. The Context given at
 * construction is kept only for the image loader.
 */
package com.sy.shopping.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.ui.bean.EnterpriseCardSubmitBean;
import com.sy.shopping.utils.GlideLoad;

public class JCOrderWindowHolder extends BaseHolder<EnterpriseCardSubmitBean.ItemBean>{


    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.img_icon)
    ImageView img_icon;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private Context context;

    public JCOrderWindowHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void setData(EnterpriseCardSubmitBean.ItemBean data, int position) {
        // Only the first product image is loaded. A null or empty list loads nothing.
        if (data.getProductImage()!=null && data.getProductImage().size()>0){
            GlideLoad.loadImg(context, data.getProductImage().get(0), img_icon);
        }
        tv_title.setText(data.getProductName());
        // Price and count get fixed prefixes, so a price of 12.5 and a number of 3 show as "￥12.5"
        // and "x3".
        tv_price.setText("￥" + data.getBasketProductPrice());
        tv_add.setText("x" + data.getNumber());
    }

}
