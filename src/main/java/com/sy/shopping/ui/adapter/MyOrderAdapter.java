/*
 * Renders the user's order list. Each row shows a shop name, a status label with one action bar
 * chosen by judge, a nested OrderAdapter listing the order's items, and a total. Orders whose
 * active value is not "0" get a second layout variant: the top and name margins are changed and
 * image_convert is shown. The holder records the inflated margins so that a recycled row can
 * switch back. Taps on the row, on the nested item list and on each action button go to an
 * OnItemClickListener, together with the bound order and, where needed, its position. Type "9"
 * changes the shop name source, hides the confirm-receipt button in status "4" and marks the
 * nested items.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.NewOrders;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyOrderHolder> {

    private Context context;

    /**
     * Starts empty so the list draws no rows until setData or addData is called.
     */
    private List<NewOrders.DataBean> data=new ArrayList<>();

    private OnItemClickListener listener;

    public MyOrderAdapter(Context context, OnItemClickListener listener){
        this.context=context;
        this.listener=listener;
    }

    /**
     * Returns the live list, not a copy, so a caller that edits it must notify the adapter before
     * the RecyclerView shows the change.
     */
    public List<NewOrders.DataBean> getData(){
        return data;
    }

    /**
     * Holds the caller's list object; a later addData appends into that same object, so the
     * caller's list grows as well.
     */
    public void setData(List<NewOrders.DataBean> data){
        this.data=data;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page of orders and redraws every row rather than only the new range.
     */
    public void addData(List<NewOrders.DataBean> data){
        this.data.addAll(data);
        notifyDataSetChanged();
    }



    @Override
    public MyOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_my_order,parent,false);
        return new MyOrderHolder(view);
    }

    @Override
    public void onBindViewHolder(MyOrderHolder holder, int position) {

        // Any active value other than "0" takes the variant branch; a null value throws. Both
        // branches write the same three properties, so a recycled holder never keeps the other
        // variant's margins or icon.
        if(!data.get(position).getActive().equals("0")){
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)holder.layout_top.getLayoutParams();
            params.leftMargin=0;
            params.topMargin=0;
            holder.layout_top.setLayoutParams(params);

            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)holder.ll_name.getLayoutParams();
            // LayoutParams margins are in pixels, so this 30 is not scaled for screen density.
            layoutParams.leftMargin=30;
            holder.ll_name.setLayoutParams(layoutParams);

            holder.image_convert.setVisibility(View.VISIBLE);
        }else{
            // Puts back the margins the holder read from the inflated layout in its constructor.
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)holder.layout_top.getLayoutParams();
            params.leftMargin=holder.topLeftMargin;
            params.topMargin=holder.topTopMargin;
            holder.layout_top.setLayoutParams(params);

            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)holder.ll_name.getLayoutParams();
            layoutParams.leftMargin=holder.nameLeftMargin;
            holder.ll_name.setLayoutParams(layoutParams);

            holder.image_convert.setVisibility(View.GONE);
        }

        // Type "9" takes the name from getJcOnlyShop, and every other type takes it from getSName;
        // a null type throws here.
        if(data.get(position).getType().equals("9")){
            holder.tv_name.setText(data.get(position).getJcOnlyShop());
        }else{
            holder.tv_name.setText(data.get(position).getSName());
        }

        // The order's status picks the action bar and label; the third argument is the same type
        // "9" check.
        judge(data.get(position).getStatus(),holder,data.get(position).getType().equals("9"));

        // A fresh layout manager and OrderAdapter are made on every bind, so a recycled row never
        // shows the previous order's items. The type "9" flag and showMoney are passed down to
        // control the per-item enterprise tag and prices.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        OrderAdapter adapter=new OrderAdapter(context,data.get(position).getType().equals("9"));
        holder.recyclerView.setAdapter(adapter);
        adapter.setList(data.get(position).getOrderItemList(),data.get(position).getShowMoney());
        // A showMoney of 0 shows the order fee appended as-is after "￥", so a fee of 128.5 shows
        // "￥128.5". Any other value shows "￥0.00", and OrderAdapter then hides the per-item
        // prices.
        if(data.get(position).getShowMoney()==0){
            holder.tv_money.setText("￥"+data.get(position).getOrderFee());
        }else{
            holder.tv_money.setText("￥0.00");
        }

        // Listeners are set again on every bind so that they capture this row's current position.
        onClick(holder,position);
    }

    /**
     * Wires every clickable view in the row. Each handler looks the order up by the position given
     * at bind time.
     */
    private void onClick(final MyOrderHolder holder, final int position) {
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes order number, id, status and whether the type is "9"; this check cannot
                // throw when the type is null.
                listener.onClick(
                        data.get(position).getOrderNum(),
                        data.get(position).getOrderId(),
                        data.get(position).getStatus(),
                        "9".equals(data.get(position).getType())
                );

            }
        });


        // The nested list takes touches that would otherwise reach ll_content. On ACTION_UP,
        // including the end of a drag, it fires the row click. Returning false leaves the touch
        // for the nested RecyclerView to handle as usual.
        holder.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    holder.ll_content.performClick();
                }
                return false;
            }
        });

        holder.tv_wait_payment_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancelOrder(data.get(position),position);
            }
        });

        holder.tv_wait_payment_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.pay(data.get(position));
            }
        });

        holder.tv_wait_receiving_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is the pid of the order's first item; an order with an empty
                // item list throws IndexOutOfBoundsException on this click.
                listener.logistics(data.get(position),data.get(position).getOrderItemList().get(0).getPid());
            }
        });

        holder.tv_wait_receiving_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.confirm(data.get(position),position);
            }
        });

        holder.tv_wait_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.evaluate(data.get(position));
            }
        });

        holder.tv_refund_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelOrder, confirm and deleteOrder also get the position so that the listener
                // can update or remove that row.
                listener.deleteOrder(data.get(position),position);
            }
        });

        holder.tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other callbacks, this one carries no order or position.
                listener.getDetails();
            }
        });
    }

    /**
     * The type parameter receives the order status. Statuses 1–6 set all five action bars.
     * Statuses 7–9 hide all five action bars and set the label and colour. Any other status
     * changes nothing.
     */
    private void judge(String type, MyOrderHolder holder, boolean isEnterprise) {
        // A String switch uses equals, so a null status throws NullPointerException. A status
        // outside 1 to 9 leaves the label and bars that the recycled holder showed for its last
        // order.
        switch (type) {
            case "1":
                holder.ll_wait_payment.setVisibility(View.VISIBLE);
                holder.ll_wait_receiving.setVisibility(View.GONE);
                holder.ll_wait_evaluate.setVisibility(View.GONE);
                holder.ll_refund.setVisibility(View.GONE);
                holder.ll_details.setVisibility(View.GONE);
                holder.tv_type.setText(context.getResources().getString(R.string.order_item_wait_payment_hint1));
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.theme_color));
                break;
            case "2":
                holder.ll_wait_payment.setVisibility(View.GONE);
                holder.ll_wait_receiving.setVisibility(View.GONE);
                holder.ll_wait_evaluate.setVisibility(View.GONE);
                holder.ll_refund.setVisibility(View.GONE);
                holder.ll_details.setVisibility(View.GONE);
                holder.tv_type.setText(context.getResources().getString(R.string.order_item_wait_deliver_goods_hint1));
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.theme_color));
                break;
            case "4":
                holder.ll_wait_payment.setVisibility(View.GONE);
                holder.ll_wait_receiving.setVisibility(View.VISIBLE);
                // Only the confirm button inside the receiving bar depends on the type; the
                // logistics button stays shown. It is set in both branches because the holder may
                // come from a type "9" row.
                if (isEnterprise) {
                    holder.tv_wait_receiving_confirm.setVisibility(View.GONE);
                } else {
                    holder.tv_wait_receiving_confirm.setVisibility(View.VISIBLE);
                }
                holder.ll_wait_evaluate.setVisibility(View.GONE);
                holder.ll_refund.setVisibility(View.GONE);
                holder.ll_details.setVisibility(View.GONE);
                holder.tv_type.setText(context.getResources().getString(R.string.order_item_wait_receiving_hint1));
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.theme_color));
                break;
            case "5":
                holder.ll_wait_payment.setVisibility(View.GONE);
                holder.ll_wait_receiving.setVisibility(View.GONE);
                holder.ll_wait_evaluate.setVisibility(View.VISIBLE);
                holder.ll_refund.setVisibility(View.GONE);
                holder.ll_details.setVisibility(View.GONE);
                holder.tv_type.setText(context.getResources().getString(R.string.order_item_wait_evaluate_hint1));
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.theme_color));
                break;
            // Status "3" shows the refund bar with the delete button and uses the grey c_999999
            // label colour, unlike statuses "1", "2", "4" and "5".
            case "3":
                holder.ll_wait_payment.setVisibility(View.GONE);
                holder.ll_wait_receiving.setVisibility(View.GONE);
                holder.ll_wait_evaluate.setVisibility(View.GONE);
                holder.ll_refund.setVisibility(View.VISIBLE);
                holder.ll_details.setVisibility(View.GONE);
                holder.tv_type.setText(context.getResources().getString(R.string.order_item_refund_hint1));
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.c_999999));
                break;
            case "6":
                holder.ll_wait_payment.setVisibility(View.GONE);
                holder.ll_wait_receiving.setVisibility(View.GONE);
                holder.ll_wait_evaluate.setVisibility(View.GONE);
                holder.ll_refund.setVisibility(View.GONE);
                holder.ll_details.setVisibility(View.VISIBLE);
                // Statuses 6 to 9 use literal label text, while statuses 1 to 5 use string
                // resources.
                holder.tv_type.setText("已退款");
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.c_999999));
                break;
            case "7":
                hideBars(holder);
                holder.tv_type.setText("交易成功");
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.theme_color));
                break;
            case "8":
                hideBars(holder);
                holder.tv_type.setText("已退货");
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.c_999999));
                break;
            case "9":
                hideBars(holder);
                holder.tv_type.setText("退款完成");
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.c_999999));
                break;
        }
    }

    /**
     * Hides the five action bars; used by statuses 7 to 9, which show only a label.
     * tv_wait_receiving_confirm keeps whatever visibility it last had.
     */
    private void hideBars(MyOrderHolder holder) {
        holder.ll_wait_payment.setVisibility(View.GONE);
        holder.ll_wait_receiving.setVisibility(View.GONE);
        holder.ll_wait_evaluate.setVisibility(View.GONE);
        holder.ll_refund.setVisibility(View.GONE);
        holder.ll_details.setVisibility(View.GONE);
    }



    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Views are looked up once per inflated row and reused each time RecyclerView rebinds the
     * holder to a different order.
     */
    public class MyOrderHolder extends RecyclerView.ViewHolder{
       private LinearLayout ll_content;
       private TextView tv_name;
       private TextView tv_type;
       private RecyclerView recyclerView;
       private LinearLayout ll_wait_payment;
       private LinearLayout ll_wait_receiving;
       private LinearLayout ll_wait_evaluate;
       private LinearLayout ll_refund;
       private LinearLayout ll_details;
       private TextView tv_wait_payment_cancel;
       private TextView tv_wait_payment_pay;
       private TextView tv_wait_receiving_logistics;
       private TextView tv_wait_receiving_confirm;
       private TextView tv_wait_evaluate;
       private TextView tv_refund_delete;
       private TextView tv_details;
       private TextView tv_money;
       private RelativeLayout layout_top;
       private LinearLayout ll_name;
       private ImageView image_convert;
       private int topLeftMargin;
       private int topTopMargin;
       private int nameLeftMargin;
        public MyOrderHolder(View itemView) {
            super(itemView);
            ll_content=itemView.findViewById(R.id.ll_content);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_type=itemView.findViewById(R.id.tv_type);
            recyclerView=itemView.findViewById(R.id.recyclerView);
            ll_wait_payment=itemView.findViewById(R.id.ll_wait_payment);
            ll_wait_receiving=itemView.findViewById(R.id.ll_wait_receiving);
            ll_wait_evaluate=itemView.findViewById(R.id.ll_wait_evaluate);
            ll_refund=itemView.findViewById(R.id.ll_refund);
            ll_details=itemView.findViewById(R.id.ll_details);
            tv_wait_payment_cancel=itemView.findViewById(R.id.tv_wait_payment_cancel);
            tv_wait_payment_pay=itemView.findViewById(R.id.tv_wait_payment_pay);
            tv_wait_receiving_logistics=itemView.findViewById(R.id.tv_wait_receiving_logistics);
            tv_wait_receiving_confirm=itemView.findViewById(R.id.tv_wait_receiving_confirm);
            tv_wait_evaluate=itemView.findViewById(R.id.tv_wait_evaluate);
            tv_refund_delete=itemView.findViewById(R.id.tv_refund_delete);
            tv_details=itemView.findViewById(R.id.tv_details);
            tv_money=itemView.findViewById(R.id.tv_money);
            layout_top=itemView.findViewById(R.id.layout_top);
            ll_name=itemView.findViewById(R.id.ll_name);
            image_convert=itemView.findViewById(R.id.image_convert);
            // Margins are read right after inflation, before any bind changes them, so they hold
            // the layout's own values that the "0" branch restores. onBindViewHolder casts these
            // same params to LinearLayout.LayoutParams, so layout_top and ll_name must sit
            // directly inside LinearLayouts.
            ViewGroup.MarginLayoutParams topParams=(ViewGroup.MarginLayoutParams)layout_top.getLayoutParams();
            topLeftMargin=topParams.leftMargin;
            topTopMargin=topParams.topMargin;
            nameLeftMargin=((ViewGroup.MarginLayoutParams)ll_name.getLayoutParams()).leftMargin;
        }
    }

    /**
     * Implemented by the order list screen. Each method receives the data it needs to act on one
     * order row.
     */
    public interface OnItemClickListener{

        void onClick(String order_number, String orderId, String status, boolean isEnterprise);

        void cancelOrder(NewOrders.DataBean order,int position);

        void pay(NewOrders.DataBean order);

        void logistics(NewOrders.DataBean order,String type);

        void confirm(NewOrders.DataBean order,int position);

        void evaluate(NewOrders.DataBean order);

        void deleteOrder(NewOrders.DataBean order,int position);

        void getDetails();
    }
}
