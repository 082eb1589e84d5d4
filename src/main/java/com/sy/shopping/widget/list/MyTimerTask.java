/*
 * Scrolls LoopView to a target row, one Timer tick at a time. The first run turns the row gap into
 * pixels and picks a fixed speed of ±1000, which gives 10 px per tick. Each tick shifts
 * totalScrollY and shrinks the remaining distance, and the last step is cut short so it never
 * overshoots. Once under 1 px remains, it cancels the timer and posts 2000 to align.
 */
package com.sy.shopping.widget.list;

import java.util.Timer;
import java.util.TimerTask;

final class MyTimerTask extends TimerTask {
    final LoopView loopView;
    float distance;
    float speed;
    final int targetIndex;
    final Timer timer;

    MyTimerTask(LoopView loopView, int targetIndex, Timer timer) {
        this.loopView = loopView;
        this.targetIndex = targetIndex;
        this.timer = timer;
        // Sentinel meaning "distance not yet initialised"
        this.distance = 2.147484E09F;
        this.speed = 0.0F;
    }

    public final void run() {
        if (this.distance == 2.147484E09F) {
            this.distance = (float) (this.targetIndex - LoopView.getSelectItem(this.loopView)) * this.loopView.lineSpacingMultiplier * this.loopView.textHeight;
            if (this.targetIndex > LoopView.getSelectItem(this.loopView)) {
                this.speed = -1000.0F;
            } else {
                this.speed = 1000.0F;
            }
        }

        if (Math.abs(this.distance) < 1.0F) {
            this.timer.cancel();
            this.loopView.handler.sendEmptyMessage(2000);
        } else {
            int step = (int) ((this.speed * 10.0F / 1000.0F));
            // From row 0 to row 2 with 36 px rows: distance 72, seven steps of 10 leave 2, then a
            // step of -2 reaches 0 and the next run stops.
            if ((double) Math.abs(this.distance) < (double) Math.abs(step)) {
                step = (int) (-this.distance);
            }

            this.loopView.totalScrollY -= step;
            this.distance += step;
            this.loopView.handler.sendEmptyMessage(1000);
        }
    }
}
