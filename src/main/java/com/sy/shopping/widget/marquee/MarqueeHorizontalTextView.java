package com.sy.shopping.widget.marquee;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line notice text that scrolls from right to left without end between start() and stop().
 */
public class MarqueeHorizontalTextView extends AppCompatTextView {
    private boolean running;

    public MarqueeHorizontalTextView(Context context) {
        this(context, null);
    }

    public MarqueeHorizontalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    public void start() {
        running = true;
        setSelected(true);
    }

    public void stop() {
        running = false;
        setSelected(false);
    }

    /**
     * The framework scrolls a marquee only while the view is focused or selected; reporting focus
     * while running keeps it scrolling when another view takes the focus.
     */
    @Override
    public boolean isFocused() {
        return running || super.isFocused();
    }
}
