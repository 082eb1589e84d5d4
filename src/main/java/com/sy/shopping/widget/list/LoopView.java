/*
 * Holds the wheel position as a start item, positon, plus a pixel offset, totalScrollY. Every
 * gesture path changes that offset: onScroll adds drag distance, fling and tap start a timer task
 * on a 10 ms period, and alignToNearestRow snaps it to a whole row and posts message 3000 to the
 * handler. onDraw, getSelectItem and getCurrentItem all derive what is shown and selected from
 * these two values. A new touch, a fling, a tap or setCurrentItem cancels the current timer before
 * anything else, and so does detaching.
 */
package com.sy.shopping.widget.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Wheel picker of strings. Seven rows show; the middle one, between two lines, is the selection.
 * Dragging moves the wheel, a fling runs on LoopTimerTask, a tap on a row scrolls it to the middle
 * with MyTimerTask, and every move ends aligned on a whole row. Without looping the wheel stops at
 * the first and last item.
 * <p>
 * totalScrollY is the offset in px from item positon (the item set by setCurrentItem); one row is
 * lineSpacingMultiplier * textHeight px high.
 */
public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 7;

    final Handler handler = new MessageHandler(this);
    /**
     * Pixel offset from positon. Positive values move toward later items. A drag can leave it at
     * any value, and with looping it can run past the length of the list.
     */
    int totalScrollY;
    boolean isLoop = true;
    int positon;
    /**
     * Row pitch factor. At 16sp and a scaled density of 3, textHeight is 48 and a row is 96 px.
     */
    float lineSpacingMultiplier = 2.0F;
    int textHeight;
    List<String> arrayList = new ArrayList<>();

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    private final GestureDetector gestureDetector;
    private Timer timer;
    private LoopListener loopListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        // Text size in px, truncated. All row math uses this value, so the row height follows the
        // font scale.
        textHeight = (int) textSize;
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(Color.parseColor("#AFAFAF"));
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(Color.parseColor("#313131"));
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(Color.parseColor("#D5D5D5"));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                cancelTimer();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so dragging up adds to the
                // offset and brings later items to the middle.
                totalScrollY += (int) distanceY;
                if (!isLoop) {
                    int itemH = (int) (lineSpacingMultiplier * textHeight);
                    // Without looping, the offset stays between the first item (-positon rows) and
                    // the last. With 10 items, positon 3 and 96 px rows, the range is -288 to 576.
                    totalScrollY = Math.max(-positon * itemH, Math.min((arrayList.size() - 1 - positon) * itemH, totalScrollY));
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelTimer();
                timer = new Timer();
                // The fling's vertical velocity goes to LoopTimerTask, run at once and then every
                // 10 ms. The timer is handed over as well.
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0L, 10L);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Counts rows from the middle to the tap, rounded. In a 672 px view with 96 px
                // rows, a tap at y = 500 gives round(164/96) = 2, so the target is two items past
                // the current one.
                int rows = Math.round((e.getY() - getHeight() / 2F) / (lineSpacingMultiplier * textHeight));
                int target = getSelectItem(LoopView.this) + rows;
                if (!isLoop) {
                    // Clamped only without looping. With looping the target may lie outside the
                    // list and is wrapped when read.
                    target = Math.max(0, Math.min(arrayList.size() - 1, target));
                }
                cancelTimer();
                timer = new Timer();
                timer.schedule(new MyTimerTask(LoopView.this, target, timer), 0L, 10L);
                return true;
            }
        });
    }

    public void setList(List<String> list) {
        // A null list becomes an empty one. The given list itself is kept, so later changes to it
        // appear on the next draw.
        arrayList = list == null ? new ArrayList<>() : list;
        requestLayout();
        invalidate();
    }

    public void setNotLoop() {
        isLoop = false;
    }

    public void setCurrentItem(int position) {
        cancelTimer();
        positon = position;
        // Zeroing the offset puts the given position exactly in the middle. The position is not
        // checked against the list size.
        totalScrollY = 0;
        invalidate();
    }

    /**
     * Index into the list of the item in the middle row.
     */
    public int getCurrentItem() {
        int size = arrayList.size();
        if (size == 0) {
            return 0;
        }
        int index = getSelectItem(this);
        if (isLoop) {
            // Java's % keeps the sign of the dividend, so with 10 items an index of -1 stays -1
            // and is then lifted to 9.
            index %= size;
            return index < 0 ? index + size : index;
        }
        // Without looping the index is clamped, which covers an offset left past either end.
        return Math.max(0, Math.min(size - 1, index));
    }

    public void setListener(LoopListener loopListener) {
        this.loopListener = loopListener;
    }

    /**
     * Item nearest the middle row, not wrapped: with looping it may lie outside the list.
     */
    static int getSelectItem(LoopView loopView) {
        // Math.round rounds halves up, toward positive infinity. An offset of -150 with 96 px rows
        // is -1.5625 rows, which rounds to -2.
        return loopView.positon + Math.round(loopView.totalScrollY / (loopView.lineSpacingMultiplier * loopView.textHeight));
    }

    /**
     * Ends a move: aligns the wheel on the nearest row and then reports the selection (3000).
     */
    static void alignToNearestRow(LoopView loopView) {
        float itemH = loopView.lineSpacingMultiplier * loopView.textHeight;
        int rows = Math.round(loopView.totalScrollY / itemH);
        if (!loopView.isLoop) {
            // Without looping, the snap is held to the ends of the list, using the same bounds as
            // onScroll.
            rows = Math.max(-loopView.positon, Math.min(loopView.arrayList.size() - 1 - loopView.positon, rows));
        }
        // Sets the offset to a whole number of rows, so onDraw has no remainder and the selected
        // row sits exactly between the lines.
        loopView.totalScrollY = (int) (rows * itemH);
        loopView.invalidate();
        // Posted only after the offset is final, so whatever handles 3000 sees the aligned
        // selection.
        loopView.handler.sendEmptyMessage(3000);
    }

    /**
     * Reports the selected item to the listener, if one is set.
     */
    final void notifyItemSelected() {
        if (loopListener != null) {
            loopListener.onItemSelect(getCurrentItem());
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits seven rows plus padding, for example 7 x 96 = 672 px. Width takes what the
        // parent offers.
        int height = (int) (VISIBLE_ITEMS * lineSpacingMultiplier * textHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = arrayList.size();
        float itemH = lineSpacingMultiplier * textHeight;
        float middle = getHeight() / 2F;
        // The lines sit half a row above and below the centre, framing the middle row. They are
        // drawn even when the list is empty.
        canvas.drawLine(0, middle - itemH / 2, getWidth(), middle - itemH / 2, paintLine);
        canvas.drawLine(0, middle + itemH / 2, getWidth(), middle + itemH / 2, paintLine);
        if (size == 0) {
            return;
        }
        // Splits the offset into whole rows and a remainder in [0, row). floor keeps the remainder
        // non-negative: -150 with 96 px rows gives base -2 and frac 42.
        int base = (int) Math.floor(totalScrollY / itemH);
        float frac = totalScrollY - base * itemH;
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        // Shifts from a row's centre to its text baseline, so each string is centred vertically on
        // y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // Draws four rows on each side of the middle, one more than the three visible, so rows
        // partly scrolled in at the edges are drawn too.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = positon + base + k;
            if (isLoop) {
                // Floor modulo wraps negative indexes into the list, so index -1 becomes the last
                // item.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = middle + k * itemH - frac;
            // The row whose centre lies within half a row of the middle gets the dark centre
            // paint; all other rows get the grey one.
            Paint paint = Math.abs(y - middle) < itemH / 2 ? paintCenter : paintOuter;
            canvas.drawText(arrayList.get(index), getWidth() / 2F, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // When the detector leaves a release unhandled, as at the end of a plain drag, the wheel
        // is snapped here. A handled fling or tap leaves the finish to the timer task it started.
        if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            alignToNearestRow(this);
        }
        // Always consumes the event, so this view receives the whole gesture.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any running timer so it does not keep moving a detached view.
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
