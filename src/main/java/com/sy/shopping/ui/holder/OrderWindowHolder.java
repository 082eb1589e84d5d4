/*
 * Binds one shopping-cart product into an order row: picture, name, specifications, price with a
 * "￥" prefix and quantity with an "x" prefix. Unlike the enterprise-card row, the picture is a
 * single value handed straight to the image loader with no empty check, and the card text view is
 * filled with the specifications.
 */
package com.sy.shopping.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.ui.bean.ShopCartNew;
import com.sy.shopping.utils.GlideLoad;

public class OrderWindowHolder extends BaseHolder<ShopCartNew.ProductBean>{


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

    public OrderWindowHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void setData(ShopCartNew.ProductBean data, int position) {
        GlideLoad.loadImg(context, data.getPic(), img_icon);
        tv_title.setText(data.getName());
        tv_card.setText(data.getSpecifications());
        tv_price.setText("￥" + data.getPrice());
        tv_add.setText("x" + data.getNum());
    }

}
