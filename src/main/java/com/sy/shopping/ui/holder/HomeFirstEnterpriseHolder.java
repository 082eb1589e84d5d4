/*
 * Enterprise menu entry on the first home page. It shows a menu item's title and loads its image
 * through GlideLoad into the avatar view.
 */
package com.sy.shopping.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.ui.bean.HomeMenuBean;
import com.sy.shopping.utils.GlideLoad;

public class HomeFirstEnterpriseHolder extends BaseHolder<HomeMenuBean.PerBean> {

    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;

    private Context context;

    /**
     * The context is kept for image loading in setData.
     */
    public HomeFirstEnterpriseHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void setData(HomeMenuBean.PerBean data, int position) {
        tv_name.setText(data.getTitle());
        GlideLoad.loadImg(context,data.getImg(),img_avatar);
    }
}
