/*
 * Shows the product lines of one order in a RecyclerView: setData swaps in a list, and each row is
 * inflated from item_enterprise_order_details and filled with the first product image, the name,
 * the price after a ￥ sign and the quantity after an x. Tapping a row's ll_one container passes
 * that row's product id, as a string, to the OnItemClickListener given at construction.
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
import com.sy.shopping.ui.bean.EnterpriseOrderDetailsBean;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业工作台订单详情选项适配器
 */
public class EnterpriseOrderDetailsAdapter extends RecyclerView.Adapter<EnterpriseOrderDetailsAdapter.OrderDetailsHolder> {

    private Context context;
    private OnItemClickListener listener;
    /**
     * Starts as an empty list so getItemCount returns 0 before setData is called; setData stores
     * the caller's list itself, so that list is the one shown.
     */
    private List<EnterpriseOrderDetailsBean.OrderItemListBean> data = new ArrayList<>();

    public EnterpriseOrderDetailsAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Redraws every row, since notifyDataSetChanged gives no detail about which items changed.
     */
    public void setData(List<EnterpriseOrderDetailsBean.OrderItemListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 创建视图
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public OrderDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_enterprise_order_details, parent, false);
        return new OrderDetailsHolder(view);
    }

    /**
     * 获取条目数量
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 绑定视图
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(OrderDetailsHolder holder, final int position) {
        // Only the first image is used; with a null or empty image list no load is started and the
        // ImageView is left as it was.
        if (data.get(position).getProductImage() != null && data.get(position).getProductImage().size() > 0) {
            GlideLoad.loadImg(context, data.get(position).getProductImage().get(0), holder.img_icon);
        }
        holder.tv_title.setText(data.get(position).getProductName());
        holder.tv_price.setText("￥" + data.get(position).getProductPrice());
        holder.tv_count.setText("x" + data.get(position).getProductNum());
        holder.ll_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appending "" turns the product id into a String whatever its type, e.g. 42
                // becomes "42".
                listener.onItemClick(data.get(position).getProductId() + "");
            }
        });
    }

    public class OrderDetailsHolder extends RecyclerView.ViewHolder {

        private ImageView img_icon;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_count;
        private LinearLayout ll_one;

        public OrderDetailsHolder(View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_count = itemView.findViewById(R.id.tv_count);
            ll_one = itemView.findViewById(R.id.ll_one);
        }
    }

    /**
     * Receives the product id of the tapped row as a string.
     */
    public interface OnItemClickListener {

        /**
         * 条目点击监听
         *
         * @param proId 商品id
         */
        void onItemClick(String proId);

    }

}
