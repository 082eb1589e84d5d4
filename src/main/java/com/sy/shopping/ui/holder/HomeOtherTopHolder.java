/*
 * Top category cell on the other home pages. It loads a ClassBean's picture through GlideLoad and
 * shows its name.
 */
package com.sy.shopping.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.ui.bean.ClassBean;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.EqualImageView;

public class HomeOtherTopHolder extends BaseHolder<ClassBean> {

    @BindView(R.id.img_picture)   EqualImageView img_picture;
    @BindView(R.id.tv_name)    TextView tv_name;

    private Context context;

    /**
     * The context is kept for the GlideLoad call in setData.
     */
    public HomeOtherTopHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void setData(ClassBean data, int position) {
        GlideLoad.loadImg(context,data.getPic(),img_picture);
        tv_name.setText(data.getName());
    }
}
