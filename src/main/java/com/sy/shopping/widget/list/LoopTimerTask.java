/*
 * Runs one fling step of LoopView each time a Timer fires it. The first run clamps the start
 * velocity to ±2000. Each later run moves totalScrollY by velocity×10/1000 pixels, posts message
 * 1000 to redraw, and eases velocity 20 toward zero. Once |velocity| is 20 or less, it cancels the
 * timer and posts 2000 so the view aligns to a row. In non-loop mode, hitting either end pins the
 * scroll at that end and gives a small reverse velocity.
 */
package com.sy.shopping.widget.list;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {
    final LoopView loopView;
    float velocity;
    final float initialVelocity;
    final Timer timer;

    LoopTimerTask(LoopView loopView, float initialVelocity, Timer timer) {
        this.loopView = loopView;
        this.initialVelocity = initialVelocity;
        this.timer = timer;
        // Sentinel meaning "velocity not yet initialised"
        this.velocity = 2.147484E09F;
    }

    public final void run() {
        if (this.velocity == 2.147484E09F) {
            // For example, a fling of -3500 starts at -2000, while 1500 is used as is.
            if (Math.abs(this.initialVelocity) > 2000.0F) {
                if (this.initialVelocity > 0.0F) {
                    this.velocity = 2000.0F;
                } else {
                    this.velocity = -2000.0F;
                }
            } else {
                this.velocity = this.initialVelocity;
            }
        }

        // Math.abs is never negative, so this only tests |velocity| ≤ 20.
        if (Math.abs(this.velocity) >= 0.0F && Math.abs(this.velocity) <= 20.0F) {
            this.timer.cancel();
            this.loopView.handler.sendEmptyMessage(2000);
        } else {
            // At velocity 2000 the step is 20 px, and a positive velocity lowers totalScrollY;
            // losing 20 each tick, it nears zero after about 99 ticks.
            int step = (int) ((this.velocity * 10.0F / 1000.0F));
            this.loopView.totalScrollY -= step;
            if (!this.loopView.isLoop) {
                // The top bound is -positon rows of lineSpacingMultiplier×textHeight; with positon
                // 3 and a 60 px row it is -180.
                if (this.loopView.totalScrollY <= (int) ((float) (-this.loopView.positon) * (this.loopView.lineSpacingMultiplier * this.loopView.textHeight))) {
                    // 40 drops to 20 in this same run, so the next run stops the fling and aligns.
                    this.velocity = 40.0F;
                    this.loopView.totalScrollY = (int) ((float) (-this.loopView.positon) * (this.loopView.lineSpacingMultiplier * this.loopView.textHeight));
                } else if (this.loopView.totalScrollY >= (int) ((float) (this.loopView.arrayList.size() - 1 - this.loopView.positon) * (this.loopView.lineSpacingMultiplier * this.loopView.textHeight))) {
                    // The bottom bound is the last item's offset of (size-1-positon) rows. -40
                    // becomes -20 here, so the fling also ends on the next run.
                    this.loopView.totalScrollY = (int) ((float) (this.loopView.arrayList.size() - 1 - this.loopView.positon) * (this.loopView.lineSpacingMultiplier * this.loopView.textHeight));
                    this.velocity = -40.0F;
                }
            }

            if (this.velocity < 0.0F) {
                this.velocity += 20.0F;
            } else {
                this.velocity -= 20.0F;
            }

            this.loopView.handler.sendEmptyMessage(1000);
        }
    }
}
