/*
 * Shows a logistics timeline from LogisticsDetail.LogisticsInfoListBean entries, one row per entry
 * with a date, a time and a state text. Each bind parses operateTime and first restores the
 * holder's original colours, visibilities and dot drawable, captured when the row was inflated. It
 * then styles the first row as the head of the timeline and the last row as its tail. setData
 * swaps in the caller's list and redraws everything.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.LogisticsDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogisticInfoAdapter extends RecyclerView.Adapter<LogisticInfoAdapter.LogisticInfoHolder> {
    private Context context;
    private List<LogisticsDetail.LogisticsInfoListBean> data = new ArrayList<>();

    public LogisticInfoAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LogisticsDetail.LogisticsInfoListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Output patterns for the date column and the time column. As static fields they are shared by
     * all instances.
     */
    public static String strParseSecond = "MM-dd";
    public static String strParseSecond2 = "HH:mm";


    @Override
    public LogisticInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_logistics, parent, false);
        return new LogisticInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(LogisticInfoHolder holder, int position) {
        try {
            // operateTime must match yyyy-MM-dd HH:mm:ss; for example, a time part of 14:05:09
            // shows as 14:05 in tv_minute. A ParseException skips every view update below for this
            // row.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(data.get(position).getOperateTime());
            holder.tv_date.setText(new SimpleDateFormat(strParseSecond).format(date));
            holder.tv_minute.setText(new SimpleDateFormat(strParseSecond2).format(date));
            holder.tv_content.setText(data.get(position).getOperateState());
            // Restoring the inflated defaults first is needed because holders are reused.
            // Otherwise a row that was once first or last would keep the hidden connector, the
            // colours or the red dot at another position.
            holder.view_top.setVisibility(holder.defaultTopVisibility);
            holder.view_bottom.setVisibility(holder.defaultBottomVisibility);
            holder.tv_date.setTextColor(holder.defaultDateColor);
            holder.tv_minute.setTextColor(holder.defaultMinuteColor);
            holder.tv_content.setTextColor(holder.defaultContentColor);
            holder.view_point.setBackground(holder.defaultPoint);
            // The head row hides its upper connector and gets dark text and the red dot.
            if (position == 0) {
                holder.view_top.setVisibility(View.INVISIBLE);
                holder.tv_date.setTextColor(context.getResources().getColor(R.color.c_333333));
                holder.tv_minute.setTextColor(context.getResources().getColor(R.color.c_333333));
                holder.tv_content.setTextColor(context.getResources().getColor(R.color.c_333333));
                holder.view_point.setBackground(context.getResources().getDrawable(R.drawable.red_point));
            }
            // This is not an else. With a single entry, position 0 is also the last, so both
            // connectors are hidden, these grey colours override the dark ones, and the red dot
            // stays.
            if (position == getItemCount() - 1) {
                holder.view_bottom.setVisibility(View.INVISIBLE);
                holder.tv_date.setTextColor(context.getResources().getColor(R.color.c_999999));
                holder.tv_minute.setTextColor(context.getResources().getColor(R.color.c_999999));
                holder.tv_content.setTextColor(context.getResources().getColor(R.color.c_999999));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class LogisticInfoHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private TextView tv_minute;
        private TextView view_top;
        private TextView view_bottom;
        private TextView tv_content;
        private View view_point;
        /**
         * These values are read from the freshly inflated layout in the constructor and serve as
         * the baseline that every bind restores.
         */
        private int defaultTopVisibility;
        private int defaultBottomVisibility;
        private ColorStateList defaultDateColor;
        private ColorStateList defaultMinuteColor;
        private ColorStateList defaultContentColor;
        private Drawable defaultPoint;


        public LogisticInfoHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_minute = (TextView) itemView.findViewById(R.id.tv_minute);
            view_top = (TextView) itemView.findViewById(R.id.view_top);
            view_bottom = (TextView) itemView.findViewById(R.id.view_bottom);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            view_point = itemView.findViewById(R.id.view_point);
            defaultTopVisibility = view_top.getVisibility();
            defaultBottomVisibility = view_bottom.getVisibility();
            defaultDateColor = tv_date.getTextColors();
            defaultMinuteColor = tv_minute.getTextColors();
            defaultContentColor = tv_content.getTextColors();
            defaultPoint = view_point.getBackground();

        }
    }
}
