package com.sy.shopping.widget.verify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Slider of the puzzle captcha: the background image with the puzzle piece drawn over it, and a
 * seek bar below that moves the piece from the left edge. When the user lets go, the piece's
 * left edge is reported in pixels of the background bitmap (0 up to background width minus piece
 * width). ok() and fail() show the verdict on the image and lock the slider; setUp() brings new
 * images and puts the slider back to the start.
 */
public class DragImageView extends LinearLayout {
    private static final int MAX = 1000;

    private final PuzzleView puzzleView;
    private final SeekBar seekBar;
    private Bitmap cover;
    private Bitmap block;
    private DragListenner dragListenner;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        puzzleView = new PuzzleView(context);
        addView(puzzleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        seekBar.setMax(MAX);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        seekBar.setPadding(pad, pad, pad, pad);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                puzzleView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (dragListenner != null && cover != null && block != null) {
                    double x = (double) bar.getProgress() / MAX * (cover.getWidth() - block.getWidth());
                    dragListenner.onDrag(x);
                }
            }
        });
    }

    /**
     * Shows a new background and piece, clears any verdict and puts the slider back to 0.
     */
    public void setUp(Bitmap cover, Bitmap block) {
        this.cover = cover;
        this.block = block;
        puzzleView.verdict = null;
        seekBar.setProgress(0);
        puzzleView.requestLayout();
        puzzleView.invalidate();
    }

    /**
     * true lets the user drag the slider, false locks it.
     */
    public void setSBUnMove(boolean movable) {
        seekBar.setEnabled(movable);
    }

    public void setDragListenner(DragListenner dragListenner) {
        this.dragListenner = dragListenner;
    }

    public void ok() {
        showVerdict("验证成功", Color.parseColor("#2EB82E"));
    }

    public void fail() {
        showVerdict("验证失败", Color.parseColor("#FA3E3E"));
    }

    private void showVerdict(String text, int color) {
        seekBar.setEnabled(false);
        puzzleView.verdict = text;
        puzzleView.verdictColor = color;
        puzzleView.invalidate();
    }

    public interface DragListenner {
        /**
         * @param x the piece's left edge in background bitmap pixels
         */
        void onDrag(double x);
    }

    /**
     * Draws the background scaled to the view's width and the piece at the slider's position,
     * with the verdict as a band across the bottom.
     */
    private class PuzzleView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final RectF dst = new RectF();
        String verdict;
        int verdictColor;

        PuzzleView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = cover == null || cover.getWidth() == 0 ? width / 2
                    : width * cover.getHeight() / cover.getWidth();
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (cover == null) {
                return;
            }
            float scale = (float) getWidth() / cover.getWidth();
            canvas.drawBitmap(cover, null, new Rect(0, 0, getWidth(), getHeight()), paint);
            if (block != null) {
                float left = (float) seekBar.getProgress() / MAX * (cover.getWidth() - block.getWidth()) * scale;
                dst.set(left, 0, left + block.getWidth() * scale, block.getHeight() * scale);
                canvas.drawBitmap(block, null, dst, paint);
            }
            if (verdict != null) {
                float band = paint.getTextSize() * 2;
                paint.setColor(verdictColor);
                canvas.drawRect(0, getHeight() - band, getWidth(), getHeight(), paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(verdict, getWidth() / 2F, getHeight() - band / 2 + paint.getTextSize() / 3, paint);
            }
        }
    }
}
