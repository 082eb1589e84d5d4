/*
 * A two-button confirmation popup with an optional title, content text and button labels and
 * colors the caller can set; the caller must show it after construction. Clicking either button
 * sets flag to 1 and forwards the click to the PopupClickListener. The window does not close
 * itself, so the listener is expected to call dismiss. The overridden dismiss is gated on that
 * flag, so until a button has been pressed, dismiss calls from the back key or from code are
 * ignored and the activity stays dimmed at the alpha set in the constructor.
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

public class DefaultWindow extends PopupWindow {

    private Activity activity;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_left;
    private TextView tv_right;

    /**
     * 0 until a button is clicked, then 1; dismiss closes the window only when it is 1, and
     * nothing resets it.
     */
    private int flag = 0;

    public DefaultWindow(final Activity activity, Context context, PopupClickListener listener) {
        this.activity = activity;

        //设置PopupWindow的布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_default, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Outside touches do not close this popup, so the buttons are the way out.
        setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        //设置背景色
        backgroundAlpha(0.5f);

        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_left = view.findViewById(R.id.tv_left);
        tv_right = view.findViewById(R.id.tv_right);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 1;
                listener.onLeftClick();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 1;
                listener.onRightClick();
            }
        });
    }

    /**
     * Makes the title visible as well as setting its text; without this call the title keeps its
     * layout visibility.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setTv_left(String content) {
        tv_left.setText(content);
    }

    public void setLeftColor(int color) {
        tv_left.setTextColor(color);
    }

    public void setTv_right(String content) {
        tv_right.setText(content);
    }

    public void setRightColor(int color) {
        tv_right.setTextColor(color);
    }

    public interface PopupClickListener {
        void onLeftClick();

        void onRightClick();
    }

    //当PopupWindow消失时，背景色恢复
    @Override
    public void dismiss() {
        if (flag == 1) {
            backgroundAlpha(1f);
            super.dismiss();
        }
    }

    //设置里面内容的背景色
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

}
