/*
 * Grid cell for a collection category. It loads the category image through GlideLoad into the
 * picture view and shows the category name.
 */
package com.sy.shopping.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.ui.bean.EnterpriseCollectionClassBean;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.EqualImageView;

public class EnterpriseCollectionClassHolder extends BaseHolder<EnterpriseCollectionClassBean.OrderBean> {

    @BindView(R.id.img_picture)   EqualImageView img_picture;
    @BindView(R.id.tv_name)    TextView tv_name;


    private Context context;


    /**
     * The context passed in is kept only for the GlideLoad call in setData.
     */
    public EnterpriseCollectionClassHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void setData(EnterpriseCollectionClassBean.OrderBean data, int position) {

        // The image comes from getCategoryImage, not from a generic picture field.
        GlideLoad.loadImg(context,data.getCategoryImage(),img_picture);

        tv_name.setText(data.getName());
    }
}
