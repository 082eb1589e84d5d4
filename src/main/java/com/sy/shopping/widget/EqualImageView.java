/*
 * Passes the width spec in place of the height spec, so the height is resolved by the same rules
 * and limit as the width.
 */
package com.sy.shopping.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Square image: its height always equals the width it is given.
 */
public class EqualImageView extends AppCompatImageView {
    public EqualImageView(Context context) {
        super(context);
    }

    public EqualImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
