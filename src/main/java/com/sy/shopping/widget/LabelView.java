/*
 * Builds its whole badge look in code: a filled, rounded GradientDrawable background, white
 * centred text and small padding, so a layout only supplies the text.
 */
package com.sy.shopping.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Small status tag laid over a tile, such as "已领取": white text on a rounded red badge.
 */
public class LabelView extends AppCompatTextView {
    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Corner radius and padding are 4, 6 and 2 dp scaled by density. At density 3 the padding
        // is 18 px at the sides and 6 px at top and bottom.
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#FA3E3E"));
        badge.setCornerRadius(4 * density);
        setBackground(badge);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int h = (int) (6 * density);
        int v = (int) (2 * density);
        setPadding(h, v, h, v);
    }
}
