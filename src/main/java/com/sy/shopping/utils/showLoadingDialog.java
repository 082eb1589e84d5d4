/*
 * Builds a loading dialog in code. Builder collects the optional message and the cancelable flag,
 * and create() lays out the panel and sets up the dialog window. create() does not show the
 * dialog; the caller shows it.
 */
package com.sy.shopping.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner above a message on a dark rounded panel.
 */
public class showLoadingDialog extends Dialog {

    public showLoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public showLoadingDialog create() {
            float density = context.getResources().getDisplayMetrics().density;
            // Converts dp to pixels. At density 2, the padding of 16 becomes 32 px, the corner
            // radius of 8 becomes 16 px, and the text's top gap becomes 16 px.
            int pad = (int) (16 * density);
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            panel.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            // Black with alpha 0xCC, which is 204 of 255, about 80 percent opaque.
            bg.setColor(0xCC000000);
            bg.setCornerRadius(8 * density);
            panel.setBackground(bg);
            panel.addView(new ProgressBar(context));
            // Without a message, only the spinner shows.
            if (message != null) {
                TextView text = new TextView(context);
                text.setText(message);
                text.setTextColor(Color.WHITE);
                text.setPadding(0, pad / 2, 0, 0);
                panel.addView(text);
            }
            showLoadingDialog dialog = new showLoadingDialog(context);
            // Must come before setContentView, because requestWindowFeature throws once content
            // has been added.
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(panel);
            if (dialog.getWindow() != null) {
                // A transparent window background means only the rounded panel shows, not the
                // default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            }
            // cancelable controls the back key only; a touch outside never closes the dialog.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
