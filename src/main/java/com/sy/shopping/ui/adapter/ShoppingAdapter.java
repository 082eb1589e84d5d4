/*
 * Shows the cart as a list of shops, each row holding a shop checkbox, the shop name and a nested
 * product list run by ShoppingTwoAdapter. setData swaps the whole list and redraws every row. Each
 * bind builds a fresh child adapter and hands it the shared second-level listener plus the row
 * position, so product events can be traced back to their shop. A user's tap on a shop checkbox is
 * reported through onCheckClick with the row position. The adapter never writes cart state itself:
 * checkbox state on each bind is read from Ischeck.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.ShopCartNew;
import com.sy.shopping.widget.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingAdapter extends RecyclerView.Adapter<ShoppingAdapter.ShoppingHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setData; setData stores the caller's list by
     * reference, and it must not be null since getItemCount calls size on it.
     */
    private List<ShopCartNew> data = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;
    /**
     * Reassigned on every bind, so it holds the child adapter of whichever row was bound most
     * recently, not one per shop.
     */
    private ShoppingTwoAdapter adapter;
    private ShoppingTwoAdapter.onItemClickListener twoListener;

    public ShoppingAdapter(Context context, OnItemClickListener listener, ShoppingTwoAdapter.onItemClickListener twoListener) {
        this.context = context;
        this.listener = listener;
        this.twoListener = twoListener;
    }

    /**
     * Returns null until the first row has been bound.
     */
    public ShoppingTwoAdapter getAdapter() {
        return adapter;
    }

    public void setData(List<ShopCartNew> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<ShopCartNew> getData() {
        return data;
    }

    @Override
    public ShoppingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShoppingHolder(LayoutInflater.from(context).inflate(R.layout.recycler_shopping, parent, false));
    }

    @Override
    public void onBindViewHolder(ShoppingHolder holder, final int position) {
        holder.tv_title.setText(data.get(position).getShops().getSname());
        // Ischeck equal to 1 checks the box; any other value leaves it unchecked.
        holder.checkbox.setChecked(data.get(position).getShops().getIscheck() == 1 ? true : false);//店铺的选中状态
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This guard also covers recycled holders: the holder's previous listener is still
                // attached when setChecked runs above, and without the guard it would report a
                // change for the row it showed before.
                if (!buttonView.isPressed()) {//只响应用户的点击，忽略代码设置的状态变化
                    return;
                }
                listener.onCheckClick(isChecked, position);//暴露点击CheckBox点击的接口
            }
        });
        // A new layout manager and child adapter on every bind mean a recycled holder never keeps
        // showing the previous shop's products.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The row position becomes the child's clickPosition, which comes back in onTwoCheckClick
        // to say which shop the product belongs to.
        adapter = new ShoppingTwoAdapter(context, twoListener, position);//暴露二级列表的点击接口的点击
        holder.recyclerView.setAdapter(adapter);
        adapter.setData(data.get(position).getProduct());//装填二级列表的数据
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public interface OnItemClickListener {
        void onCheckClick(boolean isChecked,int position);//CheckBox点击的接口
    }

    public class ShoppingHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_shop;
        private CheckBox checkbox;
        private ImageView img_icon;
        private TextView tv_title;
        private NoScrollRecyclerView recyclerView;

        public ShoppingHolder(View itemView) {
            super(itemView);
            this.ll_shop = itemView.findViewById(R.id.ll_shop);
            this.checkbox = itemView.findViewById(R.id.checkbox);
            this.img_icon = itemView.findViewById(R.id.img_icon);
            this.tv_title = itemView.findViewById(R.id.tv_title);
            this.recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
