/*
 * Lists products of the enterprise shop: each row shows the first product image, the name, the
 * promote price after a ￥ sign and a line made from string commodity_sort_hint5 filled with the
 * item's base buy number. setData replaces the list and addData appends to it, so further pages
 * can be added after the first. Tapping a row hands the whole item to ShoppingItemClickListener.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sy.shopping.R;
import com.sy.shopping.ui.bean.JCShoppingListBean;
import com.sy.shopping.widget.EqualImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业商城购物车列表适配器
 */
public class EnterpriseShoppingListAdapter extends RecyclerView.Adapter<EnterpriseShoppingListAdapter.EnterpriseShoppingListHolder> {

    private Context context;
    private ShoppingItemClickListener listener;
    /**
     * Starts empty so getItemCount returns 0 before any data arrives.
     */
    private List<JCShoppingListBean.ListBean> data = new ArrayList<>();

    public EnterpriseShoppingListAdapter(Context context, ShoppingItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Stores the caller's list itself, so a later addData appends into that same list.
     */
    public void setData(List<JCShoppingListBean.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, e.g. 10 rows plus a page of 10 gives 20; all rows are redrawn,
     * not only the new ones.
     */
    public void addData(List<JCShoppingListBean.ListBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public EnterpriseShoppingListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_enterprise_shopping_list, viewGroup, false);
        return new EnterpriseShoppingListHolder(view);
    }

    @Override
    public void onBindViewHolder(EnterpriseShoppingListHolder holder, final int position) {
        if (data.get(position).getProductImage() != null && data.get(position).getProductImage().size() > 0) {
            // Only the first image is loaded. A null or empty image list clears the image instead.
            Glide.with(context).load(data.get(position).getProductImage().get(0)).into(holder.img_picture);
        } else {
            Glide.with(context).clear(holder.img_picture);
        }
        holder.tv_title.setText(data.get(position).getProductName());
        holder.tv_price.setText("￥" + data.get(position).getPromotePrice());
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole item goes to the listener, not only its id.
                listener.onShoppingItemClick(data.get(position));
            }
        });
        // The base buy number is turned into a string with + "" and passed as the format argument
        // of commodity_sort_hint5.
        holder.tv_count.setText(context.getString(R.string.commodity_sort_hint5, data.get(position).getBaseBuyNum() + ""));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the row's views, found once when the row is inflated.
     */
    public class EnterpriseShoppingListHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_content;
        private EqualImageView img_picture;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_count;

        public EnterpriseShoppingListHolder(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.ll_content);
            img_picture = itemView.findViewById(R.id.img_picture);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }

    /**
     * Receives the full list item of a tapped row.
     */
    public interface ShoppingItemClickListener {

        /**
         * 商品条目点击
         */
        void onShoppingItemClick(JCShoppingListBean.ListBean item);

    }

}
