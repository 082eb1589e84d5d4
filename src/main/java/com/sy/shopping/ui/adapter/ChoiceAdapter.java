/*
 * Lays out product spec groups: each SpecListBean row shows its name above a horizontal
 * NoScrollRecyclerView of that group's options. Every bind builds a fresh ChoiceItemAdapter for
 * the row and passes the row position as its tag. Option taps therefore reach the shared listener
 * as the group index plus the tapped option.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.NewSpecsBean;
import com.sy.shopping.widget.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceHolder> {

    private List<NewSpecsBean.SpecListBean> data = new ArrayList<>();
    private Context context;
    private ChoiceItemAdapter adapter;
    /**
     * This listener is handed down to every nested option adapter; this class never calls it
     * itself.
     */
    private ChoiceItemAdapter.OnItemClickListener listener;
    public ChoiceAdapter(Context context, ChoiceItemAdapter.OnItemClickListener listener){
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<NewSpecsBean.SpecListBean> data){
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choice, parent,false);
        return new ChoiceHolder(view);
    }

    @Override
    public void onBindViewHolder(ChoiceHolder holder, int position) {
        holder.tv_top_config.setText(data.get(position).getName());
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A new nested adapter per bind means option check state lasts only as long as that bind,
        // because ChoiceItemAdapter.setData resets its states. Rebinding a row therefore clears
        // which option looked selected. For the second group, 1 becomes the tag.
        adapter = new ChoiceItemAdapter(context,listener);
        holder.recyclerView.setAdapter(adapter);
        adapter.setData(data.get(position).getItems(),position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ChoiceHolder extends RecyclerView.ViewHolder{

        private TextView tv_top_config;
        private NoScrollRecyclerView recyclerView;
        public ChoiceHolder( View itemView) {
            super(itemView);
            tv_top_config = itemView.findViewById(R.id.tv_top_config);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
