/*
 * Renders the products of one order in a RecyclerView and routes each row's taps to an
 * OnItemClickListener supplied by the host. setData stores the product list together with
 * order-wide values (status, type, active, show_money) that every row reads while binding, so rows
 * only look right after it has been called; until then the list is empty and nothing shows. Each
 * bind loads the image, fills the texts, lets setStatus choose which action panel is visible, and
 * wires the two action buttons either to new-request callbacks or to progress queries, depending
 * on the product's after flag.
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
import com.sy.shopping.ui.bean.OrderInfoBean;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.OrderDetailsHolder> {

    private Context context;
    private OnItemClickListener listener;

    /**
     * Starts as an empty list so getItemCount returns 0 before setData; setData then keeps the
     * caller's list itself instead of copying it.
     */
    private List<OrderInfoBean.ProductBean> data = new ArrayList<>();
    /**
     * When true every row shows the enterprise badge; set once at construction and never changed.
     */
    private boolean enterprise = false;
    private String status = "";
    private String type = "";
    /**
     * Compared against "0": only then is a row tap forwarded and can the refund panel appear. A
     * null value compares unequal, so it turns both off.
     */
    private String active;
    /**
     * The price is shown only when this equals 1; any other value hides it.
     */
    private int show_money;

    public interface OnItemClickListener {

        void onItemClick(String skuId);

        void applyApplyAfter(OrderInfoBean.ProductBean product);

        void applyRefund(OrderInfoBean.ProductBean product);

        void queryProgress(OrderInfoBean.ProductBean product, boolean isRefund, String type);
    }

    public OrderDetailsAdapter(Context context, OnItemClickListener listener, boolean enterprise) {
        this.context = context;
        this.listener = listener;
        this.enterprise = enterprise;
    }

    /**
     * Replaces the list and all order-wide values together, then redraws every row, because each
     * row's panels, labels and taps depend on these values.
     */
    public void setData(List<OrderInfoBean.ProductBean> data, String status, String type, String active, int show_money) {
        this.data = data;
        this.status = status;
        this.type = type;
        this.active = active;
        this.show_money = show_money;
        notifyDataSetChanged();
    }

    @Override
    public OrderDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_details, parent, false);
        return new OrderDetailsHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(OrderDetailsHolder holder, int position) {
        GlideLoad.loadImg(context, data.get(position).getPic(), holder.img_icon);
        // setStatus only changes the visibility of the two panel layouts; the button labels and
        // listeners below are set whatever that visibility turns out to be.
        setStatus(holder);
        holder.tv_title.setText(data.get(position).getName());
        holder.tv_card.setText(data.get(position).getSpecifications());
        // Prefixes the price string with the currency sign, so a price of "12.50" shows as
        // "￥12.50".
        if (show_money == 1) {
            holder.tv_price.setText("￥" + data.get(position).getPrice());
        } else {
            holder.tv_price.setVisibility(View.GONE);
        }
        holder.tv_count.setText("x" + data.get(position).getNum());

        if (enterprise) {
            holder.tv_enterprise.setVisibility(View.VISIBLE);
        } else {
            holder.tv_enterprise.setVisibility(View.GONE);
        }

        // An after value of "0" wires the buttons to start a new after-sale or refund request. Any
        // other value relabels both buttons to query progress, and each passes the order type plus
        // a flag naming the button pressed: false for after-sale, true for refund.
        if (data.get(position).getAfter().equals("0")) {
            holder.tv_apply_after.setText("申请售后");
            holder.tv_apply_refund.setText("申请退款");
            holder.tv_apply_after.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.applyApplyAfter(data.get(position));
                }
            });
            holder.tv_apply_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.applyRefund(data.get(position));
                }
            });
        } else {
            holder.tv_apply_after.setText("查询进度");
            holder.tv_apply_refund.setText("查询进度");
            holder.tv_apply_after.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.queryProgress(data.get(position), false, type);
                }
            });
            holder.tv_apply_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.queryProgress(data.get(position), true, type);
                }
            });
        }

        // The row tap is always attached but does nothing unless active is "0"; only then is the
        // product's SKU id forwarded.
        holder.ll_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(active)) {
                    listener.onItemClick(data.get(position).getSkuid());
                }
            }
        });
    }

    /**
     * Both panels start hidden on every bind. Status "2" shows the refund panel when type is "2" and
     * active is "0". Statuses "5" and "7" show the after-sale panel. Other statuses leave both
     * panels hidden.
     */
    private void setStatus(OrderDetailsHolder holder) {
        holder.ll_apply_refund.setVisibility(View.GONE);
        holder.ll_apply_after.setVisibility(View.GONE);
        switch (status) {
            case "2":
                if ("2".equals(type) && "0".equals(active)) {
                    holder.ll_apply_refund.setVisibility(View.VISIBLE);
                }
                break;
            case "5":
            case "7":
                holder.ll_apply_after.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Looks up the row's child views once per inflated layout so that each bind can reuse them
     * without searching again.
     */
    public class OrderDetailsHolder extends RecyclerView.ViewHolder {
        private ImageView img_icon;
        private TextView tv_title;
        private TextView tv_card;
        private TextView tv_price;
        private TextView tv_count;
        private TextView tv_enterprise;
        private LinearLayout ll_one;
        private LinearLayout ll_apply_after;
        private TextView tv_apply_refund;
        private TextView tv_apply_after;
        private LinearLayout ll_apply_refund;

        public OrderDetailsHolder(View itemView) {
            super(itemView);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_card = (TextView) itemView.findViewById(R.id.tv_card);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_enterprise = (TextView) itemView.findViewById(R.id.tv_enterprise);
            ll_one = (LinearLayout) itemView.findViewById(R.id.ll_one);
            ll_apply_after = (LinearLayout) itemView.findViewById(R.id.ll_apply_after);
            ll_apply_refund = (LinearLayout) itemView.findViewById(R.id.ll_apply_refund);
            tv_apply_refund = (TextView) itemView.findViewById(R.id.tv_apply_refund);
            tv_apply_after = (TextView) itemView.findViewById(R.id.tv_apply_after);
        }
    }
}
