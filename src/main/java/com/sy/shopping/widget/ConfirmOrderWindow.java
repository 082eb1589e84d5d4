/*
 * A full-width, focusable popup that asks the user to confirm paying an order. The constructor
 * dims the host activity's window to half opacity straight away. The overridden dismiss sets it
 * back to full, so both buttons and any other dismiss() call restore the host. Only the confirm
 * button calls the listener.
 */
package com.sy.shopping.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sy.shopping.R;

/**
 * Confirm popup of the cashier for enterprise orders: "确定" closes it and reports confirm(),
 * "取消" only closes it. The host dims while it shows; the caller shows it.
 */
public class ConfirmOrderWindow extends PopupWindow {
    private Activity activity;

    public ConfirmOrderWindow(Activity activity, Context context, PopupClickListener listener) {
        this.activity = activity;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_default, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // With focus on and outside touches off, only the buttons or the back key close the popup.
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        backgroundAlpha(0.5f);

        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("提示");
        tv_title.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_content)).setText("确认支付该订单吗？");
        TextView tv_left = view.findViewById(R.id.tv_left);
        TextView tv_right = view.findViewById(R.id.tv_right);
        tv_left.setText("取消");
        tv_right.setText("确定");
        tv_left.setOnClickListener(v -> dismiss());
        tv_right.setOnClickListener(v -> {
            // Dismissing first gives the host back its full opacity before the listener acts.
            dismiss();
            listener.confirm();
        });
    }

    @Override
    public void dismiss() {
        // Restoring alpha 1 here covers every way the popup closes, the back key included, because
        // PopupWindow closes through dismiss().
        backgroundAlpha(1f);
        super.dismiss();
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface PopupClickListener {
        void confirm();
    }
}
