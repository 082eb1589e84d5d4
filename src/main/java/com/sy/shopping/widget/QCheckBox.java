package com.sy.shopping.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box that only shows a state: it takes no taps of its own, so a tap reaches the row around
 * it, and only setChecked changes it (after the server answers).
 */
public class QCheckBox extends AppCompatCheckBox {
    public QCheckBox(Context context) {
        this(context, null);
    }

    public QCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
        setFocusable(false);
    }
}
