/*
 * Shows one shop's cart products in a full-width popup with the shop name, an item count and a
 * list. The list uses an OrderWindowAdapter that passes row clicks to the caller's listener. The
 * constructor dims the host activity's window to half alpha right away, before the popup is shown.
 * Tapping the content area or the close icon calls dismiss(), which restores full alpha before the
 * popup closes. The host dim is written through backgroundAlpha on the same Activity given to the
 * constructor.
 */
package com.sy.shopping.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sy.shopping.R;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.adapter.OrderWindowAdapter;
import com.sy.shopping.ui.bean.ShopCartNew;

public class SubmitOrderWindow extends PopupWindow {
    /**
     * The window whose alpha backgroundAlpha changes; it is held for the popup's whole lifetime.
     */
    private Activity activity;
    private RelativeLayout rl_content;
    private LinearLayout ll_bottom;
    private ImageView img_finish;
    private TextView tv_name, tv_count;
    private NoScrollRecyclerView recyclerView;

    public SubmitOrderWindow(Activity activity, Context mContext, DefaultAdapter.OnRecyclerViewItemClickListener onItemClickListener, ShopCartNew bean) {
        super();
        this.activity = activity;
        //动态加载布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_submit_order, null);
        //设置窗口显示view
        setContentView(view);
        //设置显示大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // WRAP_CONTENT lets the popup's height follow the product list's height.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置窗口是否可以获取焦点
        setFocusable(true);
        //设置窗口其他地方是否可以触发事件
        setOutsideTouchable(true);
        //设置未窗口设置背景，这样的话用户点击空白区域，或是按下返回键都可以使该弹框消失。
        ColorDrawable dw = new ColorDrawable(0);
        //设置背景色
        setBackgroundDrawable(dw);
        //设置背景灰色
        backgroundAlpha(0.5f);

        // rl_content is the clickable area that closes the popup.
        rl_content = view.findViewById(R.id.rl_content);
        ll_bottom = view.findViewById(R.id.ll_bottom);
        img_finish = view.findViewById(R.id.img_finish);

        tv_count = view.findViewById(R.id.tv_count);
        recyclerView = view.findViewById(R.id.recyclerView);

        tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText(bean.getShops().getSname());
        // The count is the number of entries in the product list, so three entries show "共3件".
        int count = bean.getProduct().size();
        tv_count.setText("共" + count + "件");

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        OrderWindowAdapter adapter = new OrderWindowAdapter(mContext);
        adapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
        // The data is handed to the adapter after it is attached, so the list fills with the
        // product entries on first layout.
        adapter.setmInfos(bean.getProduct());

        //设置单击屏幕消失弹框
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // In Android, setting even a null listener marks the view clickable, so taps on the bottom
        // panel are consumed there instead of falling through to a parent's click handling.
        ll_bottom.setOnClickListener(null);
        img_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * PopupWindow's own outside-touch and back-key handling also go through dismiss(), so every
     * close path here resets the host alpha.
     */
    @Override
    public void dismiss() {
        //弹框消失，背景颜色不在变暗
        SubmitOrderWindow.this.backgroundAlpha(1f);
        super.dismiss();
    }

    /**
     * Sets the alpha of the whole activity window, from 0.0 (transparent) to 1.0 (opaque): 0.5
     * when the popup is built and 1 when it closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }
}
