/*
 * Shows a two-button confirmation popup with settable title, content, button texts and colors,
 * dimming the activity while open. Each button reports to the listener, the right one with the
 * order bean and list position given at construction. dismiss takes effect only after either
 * button has been tapped, so earlier outside taps or dismiss calls are ignored, and the buttons
 * themselves never close it, leaving that to the listener.
 */
package com.sy.shopping.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.NewOrders;

public class ProductDetailsWindow extends PopupWindow {
    private TextView tv_content,tv_title,tv_left, tv_right;
    private Activity activity;
    /**
     * 0 until either button is tapped, then 1 for the rest of the popup's life; nothing resets it.
     */
    private int flag = 0;
    public ProductDetailsWindow(Activity activity, Context context, PopupClickListener listener, NewOrders.DataBean bean, int position) {
        this.activity = activity;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_default, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable, so the back key reaches the popup, but the dismiss it triggers is ignored
        // until a button sets flag.
        setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        backgroundAlpha(0.5f);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the callback so that a dismiss call made inside the listener actually
                // closes the popup.
                flag = 1;
                listener.onLeftClick();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;
                // Passes back the bean and position captured at construction, so the listener
                // knows which order row the popup was opened for.
                listener.onRightClick(bean, position);
            }
        });
    }

    /**
     * Also makes the title view visible, so a popup whose title is never set keeps the layout's
     * own visibility.
     */
    public void setTitle(String title){
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setTv_left(String content) {
        tv_left.setText(content);
    }

    public void setLeftColor(int color){
        tv_left.setTextColor(color);
    }

    public void setTv_right(String content) {
        tv_right.setText(content);
    }

    public void setRightColor(int color) {
        tv_right.setTextColor(color);
    }

    @Override
    public void dismiss() {
        // Before any button tap this does nothing, leaving both the popup and the dimmed window in
        // place.
        if ( flag == 1){
            backgroundAlpha(1f);
            super.dismiss();
        }
    }


    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha){
        // Alters the alpha of the whole activity window; only a dismiss after a button tap
        // restores it to 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 类似于监听器 添加一个ProductDetailsWindow.PopupClickListener接口实例对象
     *
     */
    public static interface PopupClickListener{
        /**
         * Called for the left button; the popup stays open until the listener calls dismiss.
         */
        void onLeftClick();
        void onRightClick(NewOrders.DataBean bean,int position);
    }
}
