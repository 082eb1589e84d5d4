/*
 * Keeps the right compound drawable in step with the text: a TextWatcher swaps the clear icon in
 * or out after each edit, and the touch handler checks for that same drawable object before
 * treating a release near the right edge as a clear. The left, top and bottom drawables are
 * carried over unchanged on every swap.
 */
package com.sy.shopping.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear button at its right end: the button shows while there is text, and a tap
 * on it empties the field.
 */
public class EditTextWithDel extends AppCompatEditText {
    private Drawable delDrawable;

    public EditTextWithDel(Context context) {
        this(context, null);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        delDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is 20dp converted to px. setBounds is required because setCompoundDrawables,
        // unlike its WithIntrinsicBounds variant, draws with the drawable's own bounds.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        delDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDelVisible(s.length() > 0);
            }
        });
        // Sets the starting state. The watcher only sees later edits, so text the base constructor
        // set from XML needs this call.
        setDelVisible(length() > 0);
    }

    private void setDelVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? delDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on a release while the icon is showing. The hit area runs from the icon's left
        // edge to the view's right edge: width 300, padding 10 and icon 60 px give x >= 230. The
        // release is consumed rather than passed to the base class.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == delDrawable
                && event.getX() >= getWidth() - getPaddingRight() - delDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
