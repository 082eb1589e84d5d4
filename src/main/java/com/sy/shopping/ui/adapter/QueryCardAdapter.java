/*
 * Lists stored-value cards from a card search, showing name, face value, card number, balance and
 * expired amount for each. A single type flag applies to every row: 1 means the cards are usable
 * and hides both invalid marks, any other value shows them. Tapping a row's detail text reports
 * that card's id through OnDetailedClickListener. setType only stores the flag, so rows already on
 * screen keep their marks until they are bound again, for example after setData.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.SearchSuyingCardListBean;

import java.util.ArrayList;
import java.util.List;

public class QueryCardAdapter extends RecyclerView.Adapter<QueryCardAdapter.QueryCardHolder> {

    private Context context;
    /**
     * Replaced wholesale by setData, which keeps the caller's list reference rather than a copy.
     */
    private List<SearchSuyingCardListBean> data = new ArrayList<>();
    private OnDetailedClickListener listener;
    /**
     * 1 可用  其他 不可用
     */
    private int type = 1;

    public QueryCardAdapter(Context context, OnDetailedClickListener listener, int type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    /**
     * No notifyDataSetChanged here; the new flag takes effect only when rows are next bound.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setData(List<SearchSuyingCardListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public QueryCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QueryCardHolder(LayoutInflater.from(context).inflate(R.layout.item_query_card, parent, false));
    }

    @Override
    public void onBindViewHolder(QueryCardHolder holder, int position) {
        holder.tv_name.setText(data.get(position).getName());
        // The face value is shown twice, once bare here and once below with a yuan sign prefixed.
        holder.tv_denomination_one.setText(data.get(position).getTotal());
        holder.tv_number.setText(data.get(position).getCard_num());
        holder.tv_denomination_two.setText("￥"+data.get(position).getTotal());
        holder.tv_balance.setText("￥"+data.get(position).getBalance());
        holder.tv_overdueAmount.setText("￥"+data.get(position).getExpire_card());
        // Uses the position captured at bind time and passes only that card's id to the listener.
        holder.tv_detailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDetailedClick(data.get(position).getId());
            }
        });
        // Hides the divider under the final row only; with three cards, position 2 hides it while
        // positions 0 and 1 show it. Both branches are needed because a recycled holder keeps its
        // previous visibility.
        if (position == data.size() - 1) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
        // Both marks change together, and the else branch matters for the same reason: a holder
        // recycled from an earlier bind would otherwise keep its old state.
        if (type == 1){
            holder.img_invalid_one.setVisibility(View.GONE);
            holder.img_invalid_two.setVisibility(View.GONE);
        }else {
            holder.img_invalid_one.setVisibility(View.VISIBLE);
            holder.img_invalid_two.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class QueryCardHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_denomination_one;
        private TextView tv_number;
        private TextView tv_denomination_two;
        private TextView tv_balance;
        private TextView tv_overdueAmount;
        private TextView tv_detailed;
        private View viewLine;
        private ImageView img_invalid_one;
        private ImageView img_invalid_two;

        public QueryCardHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_denomination_one = (TextView) itemView.findViewById(R.id.tv_denomination_one);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_denomination_two = (TextView) itemView.findViewById(R.id.tv_denomination_two);
            tv_balance = (TextView) itemView.findViewById(R.id.tv_balance);
            tv_overdueAmount = (TextView) itemView.findViewById(R.id.tv_overdueAmount);
            tv_detailed = (TextView) itemView.findViewById(R.id.tv_detailed);
            viewLine = itemView.findViewById(R.id.viewLine);
            img_invalid_one = (ImageView) itemView.findViewById(R.id.img_invalid_one);
            img_invalid_two = (ImageView) itemView.findViewById(R.id.img_invalid_two);
        }
    }

    /**
     * Receives the id of the card whose detail text was tapped.
     */
    public interface OnDetailedClickListener {
        void onDetailedClick(String SuyingCardId);
    }
}
