/*
 * Lists the items of one order inside a MyOrderAdapter row: image through GlideLoad, product name,
 * specifications, price and quantity. Two values set per order control every row: isEnterprise
 * shows tv_enterprise, and a showMoney other than 0 hides the price. A non-blank after-sale status
 * is shown as a label drawn above the row's other views.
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
import com.sy.shopping.ui.bean.NewOrders;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> {
    /**
     * Fixed by the constructor with no setter, so it applies to every item this adapter shows.
     */
    private boolean isEnterprise=false;

    private Context context;

    private List<NewOrders.DataBean.OrderItemListBean> data=new ArrayList<>();

    /**
     * 0 means prices are shown; any other value hides tv_price on every row.
     */
    private int showMoney=0;

    public OrderAdapter(Context context,boolean isEnterprise){
        this.context=context;
        this.isEnterprise=isEnterprise;
    }

    /**
     * Replaces the items and the price flag together, then redraws; a null list makes getItemCount
     * throw.
     */
    public void setList(List<NewOrders.DataBean.OrderItemListBean> data,int showMoney){
        this.data=data;
        this.showMoney=showMoney;
        notifyDataSetChanged();
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_order,parent,false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        GlideLoad.loadImg(context,data.get(position).getProductImage(),holder.img_icon);
        holder.tv_title.setText(data.get(position).getProductName());
        holder.tv_card.setText(data.get(position).getSpecifications());
        if(showMoney==0){
            // Price is appended unformatted after "￥", so 59.9 shows "￥59.9".
            holder.tv_price.setText("￥"+data.get(position).getPrice()+"");
        }else{
            holder.tv_price.setVisibility(View.GONE);
        }
        // Quantity 2 is shown as "x2".
        holder.tv_count.setText("x"+data.get(position).getNum()+"");
        // Set in both branches so that the tag follows this adapter's flag on every bound row.
        if(isEnterprise){
            holder.tv_enterprise.setVisibility(View.VISIBLE);
        }else{
            holder.tv_enterprise.setVisibility(View.GONE);
        }
        // A null value or a single space hides the label. Any other value is shown, tagged with
        // true, and moved in front of its siblings so that it draws over the item.
        if(data.get(position).getAfter_status()!=null){
            if(!data.get(position).getAfter_status().equals(" ")){
                holder.tv_after_status.setVisibility(View.VISIBLE);
                holder.tv_after_status.setText(data.get(position).getAfter_status());
                holder.tv_after_status.setTag(true);
                holder.tv_after_status.bringToFront();
            }else{
                holder.tv_after_status.setVisibility(View.GONE);
            }
        }else {
            holder.tv_after_status.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class OrderHolder extends RecyclerView.ViewHolder{
        private  ImageView img_icon;
        private TextView tv_title;
        private TextView tv_card;
        private TextView tv_price;
        private TextView tv_count;
        private TextView tv_enterprise;
        private TextView tv_after_status;
        public OrderHolder(View itemView) {
            super(itemView);
            img_icon=itemView.findViewById(R.id.img_icon);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_card=itemView.findViewById(R.id.tv_card);
            tv_price=itemView.findViewById(R.id.tv_price);
            tv_count=itemView.findViewById(R.id.tv_count);
            tv_enterprise=itemView.findViewById(R.id.tv_enterprise);
            tv_after_status=itemView.findViewById(R.id.tv_after_status);
        }
    }
}
