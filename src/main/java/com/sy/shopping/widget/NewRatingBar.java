/*
 * Draws five stars from their geometry, sized by density, and measures itself to fit them plus
 * padding. selectedNumber decides which stars are lit. setSelectedNumber clamps the value and
 * redraws. The touch handler goes through it, then increments clickCount and calls the listener.
 * Without a listener, touches go to the base View.
 */
package com.sy.shopping.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Row of five stars, the first selectedNumber of them lit (5 by default). It only shows the value
 * until a listener is set; then a tap on a star selects up to that star and is reported.
 */
public class NewRatingBar extends View {
    private static final int STAR_COUNT = 5;
    private static final int LIT = Color.parseColor("#FFB400");
    private static final int UNLIT = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float starSize;
    private final float gap;
    private int selectedNumber = STAR_COUNT;
    /**
     * Counts taps since construction and is never reset, so each listener call receives a growing
     * count.
     */
    private int clickCount;
    private OnStarChangeListener onStarChangeListener;

    public NewRatingBar(Context context) {
        this(context, null);
    }

    public NewRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = 16 * density;
        gap = 4 * density;
    }

    public void setSelectedNumber(int selectedNumber) {
        // Clamps to 0..5, so 7 becomes 5 and -1 becomes 0.
        this.selectedNumber = Math.max(0, Math.min(STAR_COUNT, selectedNumber));
        invalidate();
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Natural width is five stars plus four gaps: at density 2 that is 5*32 + 4*8 = 192 px
        // before padding. resolveSize lets an exact or smaller parent size win.
        int w = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = starSize / 2;
        float cy = getPaddingTop() + r;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + i * (starSize + gap) + r;
            star.reset();
            // Ten points 36 degrees apart, starting straight up, alternate between the outer
            // radius r and the inner radius 0.4r to trace a five-pointed star.
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float radius = p % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (radius * Math.cos(angle));
                float y = cy + (float) (radius * Math.sin(angle));
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            // Stars with an index below selectedNumber are lit, so a value of 3 lights the first
            // three.
            paint.setColor(i < selectedNumber ? LIT : UNLIT);
            canvas.drawPath(star, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onStarChangeListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Gives a 1-based star number from the tap's x divided by the star-plus-gap pitch.
            // With a 40 px pitch, x = 95 past the left padding gives 95/40 = 2, so 3 stars. A tap
            // in the left padding yields 0 or less and is raised to 1. A tap past the last star is
            // clamped to 5 by setSelectedNumber.
            int number = (int) ((event.getX() - getPaddingLeft()) / (starSize + gap)) + 1;
            setSelectedNumber(Math.max(1, number));
            clickCount++;
            onStarChangeListener.onStarChanged(selectedNumber, clickCount);
        }
        // Every event is consumed once a listener is set. A View that returns false on ACTION_DOWN
        // receives no further events of that gesture, so the ACTION_UP would never arrive.
        return true;
    }

    /**
     * selectedNumber is the number of lit stars after the tap, clickCount how many taps the bar
     * has had.
     */
    public interface OnStarChangeListener {
        void onStarChanged(float selectedNumber, int clickCount);
    }
}
