/*
 * Binds AddSpecsDialog's view fields in ButterKnife's pattern. The constructor looks up each
 * required view by id in the inflated source and stores it, cast to the field's type, in the
 * target. unbind sets every field, and its own reference to the target, to null.
 */
package com.sy.shopping.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sy.shopping.R;

public class AddSpecsDialog_ViewBinding implements Unbinder {
    private AddSpecsDialog target;

    public AddSpecsDialog_ViewBinding(AddSpecsDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view with this id is missing or has another type; the
        // quoted text names the field in that error.
        target.flGuige = Utils.findRequiredViewAsType(source, R.id.fl_guige, "field 'flGuige'", FrameLayout.class);
        target.guigeContainer = Utils.findRequiredViewAsType(source, R.id.guigeContainer, "field 'guigeContainer'", ViewGroup.class);
        target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", RelativeLayout.class);
        target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", ImageView.class);
        target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImage'", ImageView.class);
        target.mTvSku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'mTvSku'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mImageAdd = Utils.findRequiredViewAsType(source, R.id.image_add, "field 'mImageAdd'", ImageView.class);
        target.mImageSubtract = Utils.findRequiredViewAsType(source, R.id.image_subtract, "field 'mImageSubtract'", ImageView.class);
    }

    @Override
    public void unbind() {
        AddSpecsDialog target = this.target;
        // unbind works only once: clearing target here makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flGuige = null;
        target.guigeContainer = null;
        target.ok = null;
        target.mClose = null;
        target.mTvShopName = null;
        target.mIvImage = null;
        target.mTvSku = null;
        target.mTvPrice = null;
        target.mTvNum = null;
        target.mImageAdd = null;
        target.mImageSubtract = null;
    }
}
