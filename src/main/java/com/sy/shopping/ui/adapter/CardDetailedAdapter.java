/*
 * Shows CardDetailedBean rows from item_card_detailed as title, money and time text, with a
 * divider line between rows. The caller replaces the whole list with setData, which redraws every
 * row; the row count is simply the list size.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.CardDetailedBean;

import java.util.ArrayList;
import java.util.List;

public class CardDetailedAdapter extends RecyclerView.Adapter<CardDetailedAdapter.CardDetailedHolder> {

    private List<CardDetailedBean> data = new ArrayList<>();
    private Context context;
    public CardDetailedAdapter(Context context){
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up on the
     * next redraw.
     */
    public void setData(List<CardDetailedBean> data){
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public CardDetailedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardDetailedHolder(LayoutInflater.from(context).inflate(R.layout.item_card_detailed,parent,false));
    }

    @Override
    public void onBindViewHolder( CardDetailedHolder holder, int position) {
        holder.tv_title.setText(data.get(position).getTitle());
        holder.tv_money.setText(data.get(position).getMoney());
        holder.tv_time.setText(data.get(position).getTime());

        // hide the divider under the last item
        if ( position  == data.size() - 1 ){
            holder.viewLine.setVisibility(View.GONE);
        }else{
            // The divider must be turned back on for the other rows because holders are recycled:
            // a holder last used for the final row would otherwise keep its divider hidden. With 5
            // items, only position 4 hides it.
            holder.viewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CardDetailedHolder extends RecyclerView.ViewHolder{

        private TextView tv_title;
        private TextView tv_money;
        private TextView tv_time;
        private View viewLine;

        public CardDetailedHolder( View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_time = itemView.findViewById(R.id.tv_time);
            viewLine = itemView.findViewById(R.id.viewLine);
        }
    }
}
