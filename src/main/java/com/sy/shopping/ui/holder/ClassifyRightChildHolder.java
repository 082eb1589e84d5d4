/*
 * Grid cell for a classification child item. It loads the item's picture through GlideLoad and
 * shows its name below it.
 */
package com.sy.shopping.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.ui.bean.Classification;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.EqualImageView;

public class ClassifyRightChildHolder extends BaseHolder<Classification.TlBean> {

    @BindView(R.id.img_picture)   EqualImageView img_picture;
    @BindView(R.id.tv_name)    TextView tv_name;

    private Context context;

    /**
     * The context is kept for both the GlideLoad call and the Glide clear in setData.
     */
    public ClassifyRightChildHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void setData(Classification.TlBean data, int position) {
        // With a null picture no load happens, so the image of a recycled holder is cleared
        // instead.
        if (data.getPicX()!=null) {
            GlideLoad.loadImg(context,data.getPicX(),img_picture);
        } else {
            Glide.with(context).clear(img_picture);
        }
        // The name is set whether or not there is a picture.
        tv_name.setText(data.getNameX());
    }
}
