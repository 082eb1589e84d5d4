/*
 * Shows LogisticsBean.MsgBean entries through DefaultAdapter, using item_logistics as the row
 * layout and one LogisticsHolder per row.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.View;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.bean.LogisticsBean;
import com.sy.shopping.ui.holder.LogisticsHolder;

public class LogisticsAdapter extends DefaultAdapter<LogisticsBean.MsgBean> {
    private Context context;
    public LogisticsAdapter(Context context) {
        this.context =context;
    }

    @Override
    public BaseHolder<LogisticsBean.MsgBean> getHolder(View v, int viewType) {
        // getItemCount is read when the holder is created, so each holder gets the item count at
        // that moment, not a value that follows later data changes.
        return new LogisticsHolder(v, context, getItemCount());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_logistics;
    }
}
