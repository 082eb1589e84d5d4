/*
 * Shows a full-width popup with two options and dims the host activity's window while it is open,
 * then reports the tapped option by index. The constructor sets the window alpha to 0.5 and
 * dismiss sets it back to 1, so closing through dismiss always undoes the dim. Tapping an option
 * dismisses first and then calls the listener with 0 or 1.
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

public class OptionsPopup  extends PopupWindow {
    private TextView tv_1,tv_2;
    private Activity activity;
    private OnOptionsItemClickedListener listener;
    public OptionsPopup(Activity activity, Context context, String[] strings, OnOptionsItemClickedListener listener) {
        this.activity = activity;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_options, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent background draws nothing behind the content while still letting
        // outside touches close the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        backgroundAlpha(0.5f);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        // strings needs at least two entries; the first labels option 0 and the second option 1,
        // and a shorter array throws ArrayIndexOutOfBoundsException.
        tv_1.setText(strings[0]);
        tv_2.setText(strings[1]);
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.onOptionsItemClicked(0);
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.onOptionsItemClicked(1);
            }
        });
    }

    @Override
    public void dismiss() {
        backgroundAlpha(1f);
        super.dismiss();

    }


    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha){
        // Changes the alpha of the whole activity window, so everything behind the popup stays
        // dimmed until this is called again with 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
    /**
     * 类似于监听器 添加一个OnOptionsItemClickedListener接口实例对象
     *
     */
    public static interface OnOptionsItemClickedListener{
        /**
         * Receives the tapped option's index, 0 for the first text and 1 for the second.
         */
        void onOptionsItemClicked(int truck);
    }

}
