/*
 * Pops up a full-width navigation chooser for one map point, offering two options that each hand
 * the point's LatLng and name to a PopupClickListener. While the window exists, the host
 * activity's window is dimmed to alpha 0.5. The overridden dismiss closes it and restores alpha 1
 * only after one of the three click handlers has set flag to 1.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.sy.shopping.R;

public class SimpleWindow extends PopupWindow {

    private TextView tv_gd, tv_bd, tv_title;
    private RelativeLayout rl_content;
    private Activity activity;
    /**
     * Stays 0 until a click handler runs; dismiss ignores every call while it is 0, including
     * calls not made by this class.
     */
    private int flag = 0;

    public SimpleWindow(Activity activity, Context mContext, PopupClickListener listener, final LatLng latLng, final String name) {
        this.activity = activity;
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_simple, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        // Dims the activity as soon as the window is constructed, before it is shown.
        backgroundAlpha(0.5f);
        tv_gd = (TextView) view.findViewById(R.id.tv_gd);
        tv_bd = (TextView) view.findViewById(R.id.tv_bd);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        tv_title.setText("导航到 " + name);
        tv_title.setOnClickListener(null);
        // Order matters: flag is set first so the dismiss call goes through and undims, then the
        // listener gets the captured point.
        tv_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 1;
                dismiss();
                listener.onTopClick(latLng, name);
            }
        });
        tv_bd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 1;
                dismiss();
                listener.onBottomClick(latLng, name);
            }
        });
        // Tapping the content area closes the window without calling the listener.
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 1;
                dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        if (flag == 1) {
            backgroundAlpha(1f);
            super.dismiss();
        }

    }

    /**
     * Changes the alpha of the whole activity window, not of the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public interface PopupClickListener {
        void onTopClick(LatLng latLng, String name);

        void onBottomClick(LatLng latLng, String name);
    }
}
