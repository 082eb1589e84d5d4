/*
 * Builds a popup listing strings in a vertical RecyclerView and shows it centered as soon as it is
 * constructed, dimming the hosting activity while it is open. The constructor inflates
 * pop_card_detailed, wires the close icon to dismiss and hands the list to the adapter before
 * calling showAtLocation. The dim comes from lowering the activity window's alpha through
 * backgroundAlpha, and the overridden dismiss raises it back to 1 before closing.
 */
package com.sy.shopping.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.adapter.CardDetailedWindowAdapter;

import java.util.List;

public class CardDetailedWindow extends PopupWindow {

    private Activity activity;
    private RecyclerView recyclerView;
    private ImageView img_finish;

    //addView 是你需要添加PopupWindow的那个View，也就是在哪个View的基础上显示
    public CardDetailedWindow(final Activity activity, Context context, View addView, List<String> list) {
        this.activity = activity;

        //设置PopupWindow的布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_card_detailed, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Setting a background lets outside touches and the back key close the popup; a fully
        // transparent color keeps only the inflated layout visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        //设置背景色
        backgroundAlpha(0.5f);

        img_finish = (ImageView) view.findViewById(R.id.img_finish);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        CardDetailedWindowAdapter adapter = new CardDetailedWindowAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setmInfos(list);
        img_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //PopupWindow的位置
        showAtLocation(addView, Gravity.CENTER, 0, 0);
    }

    //当PopupWindow消失时，背景色恢复
    @Override
    public void dismiss() {
        // Alpha is restored before super.dismiss so the activity is not left at 0.5 after the
        // popup closes.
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
