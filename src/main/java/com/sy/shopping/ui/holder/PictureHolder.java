/*
 * Binds one image reference string into an image view by handing it, with the Context stored at
 * construction, to the image loader; no other state is kept.
 */
package com.sy.shopping.ui.holder;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.EqualImageView;

public class PictureHolder extends BaseHolder<String>{

    @BindView(R.id.image)
    EqualImageView image;

    private Context context;

    public PictureHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void setData(String data, int position) {
        GlideLoad.loadImg(context,data, image);
    }
}
