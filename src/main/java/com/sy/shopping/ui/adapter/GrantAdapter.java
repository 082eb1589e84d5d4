/*
 * Lists Fulidou.FulidouBean records in one of four layouts of the same item_grant row, chosen by
 * the currentPageType given at construction. setData replaces the list by reference and redraws
 * everything. For each page type, onBindViewHolder reads a different set of bean fields and writes
 * them to the title, time and amount views. The amount gets a + or - prefix depending on the page
 * type.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.Fulidou;

import java.util.ArrayList;
import java.util.List;

public class GrantAdapter extends RecyclerView.Adapter<GrantAdapter.GrantHolder> {
    private Context context;
    private List<Fulidou.FulidouBean> data = new ArrayList<>();
    /**
     * Fixed after construction. Values 1 to 4 select a binding branch, and any other value leaves
     * the row's views unchanged on bind.
     */
    private int currentPageType = 0;

    public GrantAdapter(Context context, int currentPageType) {
        this.context = context;
        this.currentPageType = currentPageType;
    }

    public void setData(List<Fulidou.FulidouBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public GrantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GrantHolder(LayoutInflater.from(context).inflate(R.layout.item_grant, parent, false));
    }

    @Override
    public void onBindViewHolder(GrantHolder holder, int position) {
        // In page type 1 the record's own type picks the title: 1, 2 and 3 each have a fixed
        // label, and any other value gives an empty title.
        if (currentPageType == 1) {
            //发放记录
            holder.tv_title.setText(data.get(position).getType() == 1 ? "福利发放" : data.get(position).getType() == 2 ? "获取福利豆（退还）" : data.get(position).getType() == 3 ? "兑换码兑换" : "");
            holder.tv_time.setText(data.get(position).getTime());
            holder.tv_money.setText("+" + data.get(position).getNum());
        } else if (currentPageType == 2) {
            //已使用记录
            holder.tv_title.setText("订单" + data.get(position).getOrdernum() + "【" + data.get(position).getType_name() + "】 使用");
            // Page types 2 and 3 both build the title from an order number and a bracketed label,
            // but from different fields. Type 2 uses ordernum, type_name and time; type 3 uses
            // order_no, order_type and date.
            holder.tv_time.setText(data.get(position).getTime());
            holder.tv_money.setText("-" + data.get(position).getUsequota());
        } else if (currentPageType == 3) {
            //已退还记录
            holder.tv_title.setText("订单" + data.get(position).getOrder_no() + "【" + data.get(position).getOrder_type() + "】 退还");
            holder.tv_time.setText(data.get(position).getDate());
            holder.tv_money.setText("+" + data.get(position).getQuota());
        } else if (currentPageType == 4) {
            //过期福利豆
            holder.tv_title.setText("过期福利豆(" + data.get(position).getCorporate_name() + ")");
            holder.tv_time.setText(data.get(position).getEnd_time());
            // Page type 4 shows the end time as the row's time and the remaining balance as a
            // negative amount.
            holder.tv_money.setText("-" + data.get(position).getBalance());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class GrantHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_hint;
        private TextView tv_money;
        private View viewLine;

        public GrantHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_hint = (TextView) itemView.findViewById(R.id.tv_hint);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            viewLine = itemView.findViewById(R.id.viewLine);
        }
    }
}
