/*
 * Binds one tracking entry into a timeline row: the entry's time string is parsed once and shown
 * as a month-day label and an hour-minute label beside its message. The row's top and bottom
 * connector views and its colors depend on where the row sits among size entries, a count the
 * caller passes at construction. Because a holder is rebound for other positions, each bind first
 * restores the layout's own colors, point background and connectors, then applies the first-row
 * and last-row styling.
 */
package com.sy.shopping.ui.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.ui.bean.LogisticsBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogisticsHolder extends BaseHolder<LogisticsBean.MsgBean> {

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_minute)
    TextView tv_minute;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.view_top)
    TextView view_top;
    @BindView(R.id.view_bottom)
    TextView view_bottom;
    @BindView(R.id.view_point)
    View view_point;

    /**
     * Output patterns for the date label and the time label; both format the same parsed Date.
     */
    public static String strParseSecond = "MM-dd";
    public static String strParseSecond2 = "HH:mm";

    private Context context;
    private int size;
    /**
     * Captured from the views on this holder's first bind whose time parses, before any styling is
     * applied, so later binds can undo first-row or last-row colors.
     */
    private ColorStateList defaultDateColor, defaultMinuteColor, defaultContentColor;
    private Drawable defaultPoint;
    public LogisticsHolder(View itemView, Context context,int size) {
        super(itemView);
        this.context = context;
        this.size = size;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void setData(LogisticsBean.MsgBean data, int position) {
        try {
            // The input must match this pattern exactly; otherwise parse throws, the catch below
            // prints the trace and none of the following views are updated.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = df.parse(data.getTime());
            df = new SimpleDateFormat(strParseSecond);
            tv_date.setText(df.format(date));
            df = new SimpleDateFormat(strParseSecond2);
            tv_minute.setText(df.format(date));
            tv_content.setText(data.getMsg());
            if (defaultDateColor == null) {
                defaultDateColor = tv_date.getTextColors();
                defaultMinuteColor = tv_minute.getTextColors();
                defaultContentColor = tv_content.getTextColors();
                defaultPoint = view_point.getBackground();
            }
            view_top.setVisibility(View.VISIBLE);
            view_bottom.setVisibility(View.VISIBLE);
            tv_date.setTextColor(defaultDateColor);
            tv_minute.setTextColor(defaultMinuteColor);
            tv_content.setTextColor(defaultContentColor);
            view_point.setBackground(defaultPoint);
            if (position == 0) {
                view_top.setVisibility(View.INVISIBLE);
                tv_date.setTextColor(context.getResources().getColor(R.color.c_333333));
                tv_minute.setTextColor(context.getResources().getColor(R.color.c_333333));
                tv_content.setTextColor(context.getResources().getColor(R.color.c_333333));
                view_point.setBackground(context.getResources().getDrawable(R.drawable.red_point));
            }
            // With a single entry, size is 1 and position 0 meets both checks: both connectors are
            // hidden and the gray text replaces the dark text, while the red point stays.
            if (position == size-1) {
                view_bottom.setVisibility(View.INVISIBLE);
                tv_date.setTextColor(context.getResources().getColor(R.color.c_999999));
                tv_minute.setTextColor(context.getResources().getColor(R.color.c_999999));
                tv_content.setTextColor(context.getResources().getColor(R.color.c_999999));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }




}
