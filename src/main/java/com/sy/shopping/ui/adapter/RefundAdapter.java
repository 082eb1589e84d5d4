/*
 * Adapter for a list of after-sale records that inflates the item_refund row layout, holding an
 * icon, a name and a nested list. It takes the click listener type declared in RefundOrderAdapter,
 * so one callback implementation fits both adapters. The row count follows the list given to
 * setData.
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
import com.sy.shopping.ui.bean.AfterListBean;

import java.util.ArrayList;
import java.util.List;

public class RefundAdapter extends RecyclerView.Adapter<RefundAdapter.RefundHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount is 0 until setData replaces it with the caller's list.
     */
    private List<AfterListBean.DataBean> data = new ArrayList<>();
    private RefundOrderAdapter.OnItemClickListener listener;

    public RefundAdapter(Context context, RefundOrderAdapter.OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<AfterListBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RefundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RefundHolder(LayoutInflater.from(context).inflate(R.layout.item_refund, parent, false));
    }

    @Override
    public void onBindViewHolder(RefundHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once per inflated layout so later bindings do not search the view
     * tree again.
     */
    public class RefundHolder extends RecyclerView.ViewHolder {

        private ImageView img_icon;
        private TextView tv_name;
        private RecyclerView recyclerView;

        public RefundHolder(View itemView) {
            super(itemView);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }
}
