/*
 * Lists recharge records, choosing an icon and label from each record's goods type code and
 * coloring its status text by value. Records come from setData or are appended by addData. Tapping
 * a row's content area passes the record id and goods type to OnItemClickListener. Codes 0 and 1
 * share the phone icon with different labels, and 2 uses the fuel-card icon.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.RechargeRecordBean;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordAdapter extends RecyclerView.Adapter<RechargeRecordAdapter.RechargeRecordHolder> {

    private Context context;
    /**
     * Starts empty so the list shows no rows before setData; afterwards it is the caller's own
     * list object.
     */
    private List<RechargeRecordBean.ListBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public RechargeRecordAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<RechargeRecordBean.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list last given to setData, which changes the caller's list, then redraws
     * every row.
     */
    public void addData(List<RechargeRecordBean.ListBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RechargeRecordHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recharge_record,viewGroup,false);
        return new RechargeRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(RechargeRecordHolder holder, final int position) {
        // A switch on a String throws NullPointerException when the goods type is null. Codes
        // other than "0", "1" and "2" match no case, so a recycled row keeps the icon and label of
        // the record it showed before.
        switch (data.get(position).getGoods_type()){
            case "0":
                holder.img_icon.setImageResource(R.mipmap.recharge_record_phone);
                holder.tv_name.setText("手机充值");
                break;
            case "1":
                holder.img_icon.setImageResource(R.mipmap.recharge_record_phone);
                holder.tv_name.setText("流量充值");
                break;
            case "2":
                holder.img_icon.setImageResource(R.mipmap.recharge_record_youka);
                holder.tv_name.setText("油卡充值");
                break;
        }
        holder.tv_time.setText(data.get(position).getCreate_date());
        holder.tv_price.setText("￥"+data.get(position).getTotal_money());
        holder.tv_state.setText(data.get(position).getStatus());
        // Only the three known status texts (in progress, succeeded, failed) pick a color; any
        // other status leaves the text color from this holder's previous binding.
        if ("充值中".equals(data.get(position).getStatus()))
            holder.tv_state.setTextColor(context.getResources().getColor(R.color.c_fd713c));
        else if ("充值成功".equals(data.get(position).getStatus()))
            holder.tv_state.setTextColor(context.getResources().getColor(R.color.c_666666));
        else if ("充值失败".equals(data.get(position).getStatus()))
            holder.tv_state.setTextColor(context.getResources().getColor(R.color.theme_color));
        // Both values are read from the record at the position captured when this row was bound.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(data.get(position).getId(),data.get(position).getGoods_type());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RechargeRecordHolder extends RecyclerView.ViewHolder {

        private ImageView img_icon;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_price;
        private TextView tv_state;
        private LinearLayout ll_content;

        public RechargeRecordHolder(View itemView) {
            super(itemView);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }

    /**
     * Called with the record id and its goods type code, both as strings.
     */
    public interface OnItemClickListener {
        void onItemClick(String id,String type);
    }
}
