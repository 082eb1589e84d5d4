/*
 * Lists logistics trace messages, each row showing the message text, its time and a sequence
 * number. setData replaces the list and redraws all rows; the number comes from the row's position
 * and the list size.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.LogisticsBean;

import java.util.ArrayList;
import java.util.List;

public class CompanyLogisticsAdapter extends RecyclerView.Adapter<CompanyLogisticsAdapter.CompanyLogisticsHolder> {
    private Context context;
    private List<LogisticsBean.MsgBean> data = new ArrayList<>();

    public CompanyLogisticsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void setData(List<LogisticsBean.MsgBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public CompanyLogisticsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_logistics, parent, false);
        return new CompanyLogisticsHolder(view);
    }

    @Override
    public void onBindViewHolder(CompanyLogisticsHolder holder, int position) {
        holder.tv_content.setText(data.get(position).getMsg());
        holder.tv_dateline.setText(data.get(position).getTime());
        // Numbers count down from the list size, so with 4 entries the rows read 4, 3, 2, 1.
        // Appending "" makes a string, so setText treats the value as text rather than as a
        // resource id.
        holder.tv_num.setText(data.size() - position + "");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CompanyLogisticsHolder extends RecyclerView.ViewHolder {
        private TextView tv_num;
        private TextView tv_content;
        private TextView tv_dateline;
        private View line;

        public CompanyLogisticsHolder(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_dateline = (TextView) itemView.findViewById(R.id.tv_dateline);
            line = itemView.findViewById(R.id.line);
        }
    }

}
