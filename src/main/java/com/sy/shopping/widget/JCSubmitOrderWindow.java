/*
 * Builds a popup that lists the items of an EnterpriseCardSubmitBean with an item count. The
 * constructor does not show it, so the caller must call a show method and later dismiss to bring
 * the activity alpha back. Row clicks are handed through to the JCOrderWindowAdapter's listener,
 * while the background and close icon dismiss. The overridden dismiss restores the activity alpha
 * that backgroundAlpha lowered.
 */
package com.sy.shopping.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sy.shopping.R;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.adapter.JCOrderWindowAdapter;
import com.sy.shopping.ui.bean.EnterpriseCardSubmitBean;

public class JCSubmitOrderWindow extends PopupWindow {

    private Activity activity;
    private RelativeLayout rl_content;
    private LinearLayout ll_bottom;
    private ImageView img_finish;
    private ImageView img_shop_icon;
    private TextView tv_count;
    private NoScrollRecyclerView recyclerView;
    private TextView tv_name;

    public JCSubmitOrderWindow(final Activity activity, Context context,
                               DefaultAdapter.OnRecyclerViewItemClickListener listener, EnterpriseCardSubmitBean bean) {

        this.activity = activity;
        //设置PopupWindow的布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_jc_submit_order, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        //设置背景色
        backgroundAlpha(0.5f);

        rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        img_finish = (ImageView) view.findViewById(R.id.img_finish);
        img_shop_icon = (ImageView) view.findViewById(R.id.img_shop_icon);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        recyclerView = (NoScrollRecyclerView) view.findViewById(R.id.recyclerView);
        tv_name = (TextView) view.findViewById(R.id.tv_name);

        // The shop icon and name rows are hidden in this window.
        img_shop_icon.setVisibility(View.GONE);
        tv_name.setVisibility(View.GONE);
        // The count is the size of the item list: three entries show "共3件".
        tv_count.setText("共" + bean.getItem().size() + "件");

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        JCOrderWindowAdapter adapter = new JCOrderWindowAdapter(context);
        // Row clicks go to the caller's listener via the adapter; this window does not handle them
        // itself.
        adapter.setOnItemClickListener(listener);
        recyclerView.setAdapter(adapter);
        adapter.setmInfos(bean.getItem());

        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // A null listener still makes ll_bottom clickable, so taps on the list area are consumed
        // there rather than reaching the dismissing rl_content.
        ll_bottom.setOnClickListener(null);
        img_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    //当PopupWindow消失时，背景色恢复
    @Override
    public void dismiss() {
        // Alpha is restored first so the activity is not left dimmed once the popup is gone.
        backgroundAlpha(1f);
        super.dismiss();
    }

    //设置里面内容的背景色
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
