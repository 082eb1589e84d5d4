/*
 * Carries LoopView's timer messages onto this handler's looper thread. 1000 redraws the view, 2000
 * aligns it to the nearest row and 3000 reports the selected item.
 */
package com.sy.shopping.widget.list;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final LoopView loopView;

    MessageHandler(LoopView loopView) {
        this.loopView = loopView;
    }

    public final void handleMessage(Message message) {
        if (message.what == 1000) {
            this.loopView.invalidate();
        }

        if (message.what == 2000) {
            LoopView.alignToNearestRow(this.loopView);
        } else if (message.what == 3000) {
            this.loopView.notifyItemSelected();
        }

        super.handleMessage(message);
    }
}
