/*
 * Lists one shop's products inside a cart row, showing for each its image, name, optional
 * specification, unit price, quantity and a checkbox. The plus and minus buttons change the count
 * shown in tv_count, keeping it within 1 to 99, and then report the new count through
 * onAddOrReduce. The adapter does not write that count back into the ProductBean, so a later bind
 * shows getNum again unless the listener updates the data. A tap on the content area reports the
 * skuId. A tap on the count area reports the count currently shown through setCount. A user's
 * checkbox change reports the product together with both the shop position and the product
 * position.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.ShopCartNew;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.EqualImageView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingTwoAdapter extends RecyclerView.Adapter<ShoppingTwoAdapter.ShoppingTwoHolder> {

    /**
     * Starts empty; setData keeps the caller's list by reference and needs it non-null for
     * getItemCount.
     */
    private List<ShopCartNew.ProductBean> data = new ArrayList<>();
    private Context context;
    private onItemClickListener listener;
    /**
     * Position of the owning shop row in the outer list, fixed when the outer adapter creates this
     * adapter during its bind.
     */
    private int clickPosition;

    public ShoppingTwoAdapter(Context context, onItemClickListener listener, int clickPosition) {
        this.context = context;
        this.listener = listener;
        this.clickPosition = clickPosition;
    }

    public void setData(List<ShopCartNew.ProductBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ShoppingTwoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_shopping_two, parent, false);
        return new ShoppingTwoHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShoppingTwoHolder holder, final int position) {
        GlideLoad.loadImg(context, data.get(position).getPic(), holder.img_icon);
        holder.tv_name.setText(data.get(position).getName());
        // Ischeck equal to 1 checks the box; any other value leaves it unchecked.
        holder.checkbox.setChecked(data.get(position).getIscheck() == 1 ? true : false);
        // A null or empty specification hides tv_card with INVISIBLE, which keeps its space in the
        // layout, rather than GONE.
        if (data.get(position).getSpecifications() != null) {//显示属性
            if (data.get(position).getSpecifications().length() == 0) {
                holder.tv_card.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_card.setVisibility(View.VISIBLE);
                holder.tv_card.setText(data.get(position).getSpecifications());//属性
            }
        } else {
            holder.tv_card.setVisibility(View.INVISIBLE);
        }
        // Prefixes the yuan sign to the price's string form.
        holder.tv_price.setText("￥" + data.get(position).getPrice());//单价
        holder.tv_count.setText(data.get(position).getNum() + "");//数量

        holder.tv_add.setOnClickListener(new View.OnClickListener() {//加号
            @Override
            public void onClick(View v) {
                // The count is read from the view, not the bean, so repeated taps build on each
                // other, e.g. "5" becomes 6 and "99" stays 99.
                String s = holder.tv_count.getText().toString();
                try {
                    int c = Integer.parseInt(s);
                    if (c < 99) {
                        c++;
                    }
                    holder.tv_count.setText(c + "");
                } catch (NumberFormatException e) {
                    holder.tv_count.setText("1");
                }
                // Reports the bean, its position in this shop, its id and the count just
                // displayed.
                listener.onAddOrReduce(data.get(position), position, data.get(position).getId(), Integer.parseInt(holder.tv_count.getText().toString()));
            }
        });

        holder.tv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floor is 1: "2" becomes 1 and "1" stays 1, but the change is still reported.
                String s = holder.tv_count.getText().toString();
                try {
                    int c = Integer.parseInt(s);
                    if (c > 1) {
                        c--;
                    }
                    holder.tv_count.setText(c + "");
                } catch (NumberFormatException e) {
                    holder.tv_count.setText("1");
                }
                listener.onAddOrReduce(data.get(position), position, data.get(position).getId(), Integer.parseInt(holder.tv_count.getText().toString()));
            }
        });
        holder.ll_content.setOnClickListener(new View.OnClickListener() {//点击进入详情
            @Override
            public void onClick(View v) {
                // Sends skuId rather than the id that the quantity callbacks use.
                listener.onItemClick(data.get(position).getSkuId());//发送产品的skuId
            }
        });

        // This listener is attached after setChecked has applied the bound state. The isPressed
        // guard also stops the holder's previous listener from firing on that setChecked when the
        // view is recycled.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//二级checkBox点击
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {//只响应用户的点击，忽略代码设置的状态变化
                    return;
                }
                // clickPosition identifies the shop and position identifies the product within it.
                listener.onTwoCheckClick(data.get(position), isChecked, clickPosition, position);//二级checkBox点击的监听
            }
        });
        holder.ll_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the count currently shown, which can differ from getNum after plus or
                // minus taps.
                listener.setCount(data.get(position), position, data.get(position).getId(), Integer.parseInt(holder.tv_count.getText().toString()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The outer adapter passes one listener to every child adapter, so implementations tell shops
     * apart by clickPosition or by the bean.
     */
    public interface onItemClickListener {
        void onItemClick(String id);//二级列表点击的监听

        void onTwoCheckClick(ShopCartNew.ProductBean bean, boolean isChecked, int clickPosition, int position);//二级checkBox点击的监听

        void onAddOrReduce(ShopCartNew.ProductBean bean, int position, String id, int count);//数量增加或减少的监听

        void setCount(ShopCartNew.ProductBean bean, int position, String id, int count);//设置数量
    }


    public class ShoppingTwoHolder extends RecyclerView.ViewHolder {
        private CheckBox checkbox;
        private EqualImageView img_icon;
        private TextView tv_name;
        private TextView tv_card;
        private TextView tv_price;
        private TextView tv_add;
        private TextView tv_count;
        private TextView tv_reduce;
        private LinearLayout ll_content;
        private LinearLayout ll_count;

        public ShoppingTwoHolder(View itemView) {
            super(itemView);
            this.checkbox = itemView.findViewById(R.id.checkbox);
            this.img_icon = itemView.findViewById(R.id.img_icon);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_card = itemView.findViewById(R.id.tv_card);
            this.tv_price = itemView.findViewById(R.id.tv_price);
            this.tv_add = itemView.findViewById(R.id.tv_add);
            this.tv_count = itemView.findViewById(R.id.tv_count);
            this.tv_reduce = itemView.findViewById(R.id.tv_reduce);
            this.ll_content = itemView.findViewById(R.id.ll_content);
            this.ll_count = itemView.findViewById(R.id.ll_count);
        }
    }
}
