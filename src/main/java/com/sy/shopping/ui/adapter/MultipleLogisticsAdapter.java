/*
 * Shows one row per package group. Each row's label comes from beans and its packages from data at
 * the same index, and the packages are listed by a nested RecyclerView with its own
 * MultipleLogisticsChildAdapter. setData replaces both lists together and redraws. The row count
 * follows data, so beans needs at least as many entries as data. A row's look-logistics button
 * reports that row's position through the listener passed to the constructor.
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
import com.sy.shopping.ui.bean.LogisticsDetail;
import com.sy.shopping.widget.LinearLayoutItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 多物流信息
 */
public class MultipleLogisticsAdapter extends RecyclerView.Adapter<MultipleLogisticsAdapter.MultipleLogisticsHolder> {
    private Context context;
    /**
     * Each element is one row's package list, handed whole to that row's child adapter.
     */
    private List<ArrayList<LogisticsDetail.PackageListBean>> data = new ArrayList<>();
    private ArrayList<String> beans = new ArrayList<>();
    private MultipleLogisticsAdapter.OnItemClickListener listener;

    public MultipleLogisticsAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<ArrayList<LogisticsDetail.PackageListBean>> data, ArrayList<String> beans) {
        this.data = data;
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public MultipleLogisticsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_multiple_logistics, parent, false);
        return new MultipleLogisticsHolder(view);
    }

    @Override
    public void onBindViewHolder(final MultipleLogisticsHolder holder, final int position) {
        holder.tv_express.setText(beans.get(position));
        // A new layout manager and a new child adapter are set on every bind, so a recycled nested
        // list keeps no state from its previous row.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // recycled holders already carry the decoration
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(new LinearLayoutItemDecoration(10));
        }
        MultipleLogisticsChildAdapter adapter = new MultipleLogisticsChildAdapter(context);
        holder.recyclerView.setAdapter(adapter);
        adapter.setData(data.get(position));

        holder.tv_look_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at this bind.
                listener.onLookLogistics(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class MultipleLogisticsHolder extends RecyclerView.ViewHolder {
        private TextView tv_express;
        private RecyclerView recyclerView;
        private TextView tv_look_logistics;

        public MultipleLogisticsHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            tv_express = itemView.findViewById(R.id.tv_express);
            tv_look_logistics = itemView.findViewById(R.id.tv_look_logistics);

        }
    }

    /**
     * Called with the row position when that row's look-logistics button is tapped. The receiver
     * can use it to index the same lists passed to setData.
     */
    public interface OnItemClickListener {
        void onLookLogistics(int position);
    }
}
