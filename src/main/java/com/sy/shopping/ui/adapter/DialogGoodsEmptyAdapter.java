/*
 * Lists orders as rows showing only a picture and a name, using the item_pay_no_goods_tip layout.
 * setGoods is the only way to fill the list: it replaces it with the caller's own list and
 * redraws. Rows take no clicks and the adapter has no listener.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.Order;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.List;

public class DialogGoodsEmptyAdapter extends RecyclerView.Adapter<DialogGoodsEmptyAdapter.DialogGoodsEmptyHolder> {
    /**
     * Empty until setGoods, so getItemCount is 0 before the first call.
     */
    private List<Order> data = new ArrayList<>();
    private Context context;

    public DialogGoodsEmptyAdapter(Context context) {
        this.context = context;
    }

    public void setGoods(List<Order> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DialogGoodsEmptyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_no_goods_tip, parent, false);
        return new DialogGoodsEmptyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DialogGoodsEmptyHolder holder, int position) {
        // GlideLoad puts the order's picture into the logo view, and the name is set directly from
        // the order.
        GlideLoad.loadImg(context, data.get(position).getPic(), holder.logo);
        holder.name.setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class DialogGoodsEmptyHolder extends RecyclerView.ViewHolder {

        private ImageView logo;
        private TextView name;

        public DialogGoodsEmptyHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.logo);
            name = itemView.findViewById(R.id.name);
        }
    }
}
