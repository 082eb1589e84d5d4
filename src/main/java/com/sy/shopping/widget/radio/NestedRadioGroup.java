package com.sy.shopping.widget.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * RadioGroup whose RadioButtons may sit inside child layouts (a row per payment channel): a tap
 * that checks one of them unchecks all the others, at any depth.
 */
public class NestedRadioGroup extends LinearLayout {
    private final List<RadioButton> buttons = new ArrayList<>();

    public NestedRadioGroup(Context context) {
        this(context, null);
    }

    public NestedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collect(this);
    }

    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                buttons.add((RadioButton) child);
                // Click listeners are free: callers keep their own checked-change listeners.
                child.setOnClickListener(v -> check((RadioButton) v));
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }

    private void check(RadioButton checked) {
        if (!checked.isChecked()) {
            return;
        }
        for (RadioButton button : buttons) {
            if (button != checked && button.isChecked()) {
                button.setChecked(false);
            }
        }
    }
}
