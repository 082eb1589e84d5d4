/*
 * Lists stored-value cards with a checkbox on each so the user can pick cards. The checked state
 * lives in a map keyed by adapter position that the caller passes in and shares, so the caller can
 * read the selection. A tap on the row toggles the box and the map entry, then notifies
 * OnItemClickListener. A direct tap on the checkbox notifies the listener with the new state but
 * leaves the map unchanged.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.SearchSuyingCardListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCardAdapter extends RecyclerView.Adapter<SelectCardAdapter.SelectCardHolder> {

    private Context context;
    private List<SearchSuyingCardListBean> data = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Replaced by the constructor with the caller's map; its keys are positions, so they describe
     * only the current list order.
     */
    private Map<Integer, Boolean> itemCheck = new HashMap<>();

    public SelectCardAdapter(Context context, OnItemClickListener listener, Map<Integer, Boolean> itemCheck) {
        this.context = context;
        this.listener = listener;
        this.itemCheck = itemCheck;
    }

    public void setData(List<SearchSuyingCardListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public SelectCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_card, parent, false);
        return new SelectCardHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectCardHolder holder, final int position) {
        // Restores the stored state for this position and stores false the first time a position
        // is bound, so every bound row has an entry in the map.
        if (itemCheck.get(position) != null) {
            holder.checkbox.setChecked(itemCheck.get(position));
        } else {
            itemCheck.put(position, false);
            holder.checkbox.setChecked(false);
        }
        holder.value.setText(data.get(position).getTotal());
        holder.tv_name.setText(data.get(position).getName());
        holder.card_no.setText(data.get(position).getCard_num());
        holder.total.setText("￥"+data.get(position).getTotal());
        holder.balance.setText("￥"+data.get(position).getBalance());
        //点击事件
        holder.item_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.checkbox.isChecked()) {
                    holder.checkbox.setChecked(false);
                    itemCheck.put(position, false);
                } else {
                    holder.checkbox.setChecked(true);
                    itemCheck.put(position, true);
                }
                listener.onItemClick(holder.checkbox, itemCheck.get(position), data.get(position), position);
            }
        });
        //选择框监听
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Drops changes made by setChecked, both the row-tap toggle and the restore at the
                // top of onBindViewHolder, where a recycled holder's old listener is still
                // attached. Only a real press on the box gets through.
                if (!buttonView.isPressed()) {
                    return;
                }
                listener.onItemClick(holder.checkbox, isChecked, data.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class SelectCardHolder extends RecyclerView.ViewHolder {

        private CheckBox checkbox;
        private TextView value;
        private TextView tv_name;
        private TextView card_no;
        private TextView total;
        private TextView balance;
        private RelativeLayout item_card;

        public SelectCardHolder(View itemView) {
            super(itemView);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
            value = (TextView) itemView.findViewById(R.id.value);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            card_no = (TextView) itemView.findViewById(R.id.card_no);
            item_card = (RelativeLayout) itemView.findViewById(R.id.item_card);
            total = (TextView) itemView.findViewById(R.id.total);
            balance = (TextView) itemView.findViewById(R.id.balance);
        }
    }

    /**
     * Receives the checkbox itself, its new state, the card bean and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(CheckBox checkBox, Boolean isChecked, SearchSuyingCardListBean searchSuyingCardListBean, int position);
    }
}
