/*
 * Offers a bottom popup with a non-looping wheel picker (LoopView) over a list of strings. The
 * constructors store the data, start index and listener, then init inflates the layout, sets the
 * popup flags and calls initView to bind the views and load the wheel. show dims the host activity
 * to 0.4 alpha and anchors the popup at the bottom of the given view's root. The dismiss listener
 * puts alpha back to 1. OK closes the popup, then reports the wheel's index and its string.
 */
package com.sy.shopping.widget.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sy.shopping.R;

import java.util.List;

public class ListPop extends PopupWindow {
    private Context context;
    private View view;
    private LoopView loopView;
    private TextView tv_title;
    private OnClickOkListener onClickOkListener;
    private List<String> list_data;
    private int currentPosition;
    private LinearLayout ll_content;

    public ListPop(Context context, List<String> list_data, OnClickOkListener onClickOkListener) {
        // With no start position given, the wheel opens on the first item.
        this(context, list_data, 0, onClickOkListener);
    }

    public ListPop(Context context, List<String> list_data, int showPosition, OnClickOkListener onClickOkListener) {
        super(context);
        this.context = context;
        this.list_data = list_data;
        currentPosition = showPosition;
        this.onClickOkListener = onClickOkListener;
        init();
    }

    private void init() {
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pop_picker_list, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(android.R.style.Animation_InputMethod);
        initView();
    }


    public void show(View v) {
        // Skips a second show while already visible. It also skips a destroyed activity, so no
        // dimming happens in either case.
        if (!this.isShowing()) {
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            setBackgroundAlpha(context, 0.4f);
            showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }


    private void initView() {
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnOk = (Button) view.findViewById(R.id.btnOK);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        ll_content = view.findViewById(R.id.ll_content);
        loopView = (LoopView) view.findViewById(R.id.loopView);

        loopView.setList(list_data);//条目内容
        loopView.setNotLoop();//不可循环
        // Only the wheel is moved later by setCurrentPosition; the currentPosition field keeps its
        // start value.
        loopView.setCurrentItem(currentPosition);
        initListener(btnCancel, btnOk);
    }

    /**
     * Needs initView to have run; the constructors call it, so this works any time after
     * construction.
     */
    public void setTv_title(String string) {
        tv_title.setText(string);
    }

    /**
     * @Description:设置中间部分的背景
     */
    public void setContentBack(Drawable res) {
        ll_content.setBackground(res);
    }

    /**
     * @Description:设置当前的位置
     */
    public void setCurrentPosition(int position) {
        loopView.setCurrentItem(position);
    }

    private void initListener(Button btnCancel, Button btnOk) {
        // The alpha reset lives in the dismiss listener, so cancel, OK, outside taps and back all
        // undim the activity.
        setOnDismissListener(() -> setBackgroundAlpha(context, 1.0f));
        btnCancel.setOnClickListener(v -> {
            dismiss();
        });
        btnOk.setOnClickListener(v -> {
            // The wheel still holds its index after dismiss; with list [A, B, C] and the wheel on
            // 1, the listener gets (1, "B").
            dismiss();
            if (onClickOkListener != null) {
                String date = list_data.get(loopView.getCurrentItem());
                onClickOkListener.onClickOk(loopView.getCurrentItem(), date);
            }
        });
    }


    /**
     * @return void
     * @Description 设置背景透明度
     * @Param [mContext, alpha]
     */
    public void setBackgroundAlpha(Context mContext, float alpha) {
        // Any non-null context is cast to Activity here, so the popup must be built with an
        // Activity; a null context leaves the window unchanged.
        if (mContext != null) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                    .getAttributes();
            lp.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    /**
     * 确定按钮监听
     */
    public interface OnClickOkListener {
        /**
         * 回调
         *
         * @param index
         * @param text
         */
        void onClickOk(int index, String text);
    }

    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
