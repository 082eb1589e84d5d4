/*
 * Binds a list of CompanyWeal.GoodsBean items into RecyclerView rows, each showing a picture,
 * name, price and a cart icon with a count badge. A caller passes a new list and one shared status
 * through setData. Every row reads that status to decide whether its cart icon shows. The adapter
 * does not handle taps itself: the cart icon hands the item and its badge and icon views to
 * addCartClick, and a row tap hands the item's HTML product value to onItemClick.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.CompanyWeal;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.List;

public class CompanySpecial2WealListAdapter extends RecyclerView.Adapter<CompanySpecial2WealListAdapter.CompanySpecial2WealListHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before the first setData; setData then keeps the
     * caller's list without copying it.
     */
    private List<CompanyWeal.GoodsBean> data = new ArrayList<>();
    private Context context;
    /**
     * One status shared by all rows, set only through setData; the value 2 hides every cart icon.
     */
    private int allStatus;

    public CompanySpecial2WealListAdapter(Context context, OnCompanySpecial2WealListListener listener) {
        this.context = context;
        listListener = listener;
    }

    /**
     * Called from both tap handlers, so a null listener makes any tap throw.
     */
    private OnCompanySpecial2WealListListener listListener;

    public void setData(List<CompanyWeal.GoodsBean> data, int status) {
        this.data = data;
        allStatus = status;
        // Rebinds every row, because the status change affects all of them and not just new items.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CompanySpecial2WealListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_special_weall2, parent, false);
        return new CompanySpecial2WealListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanySpecial2WealListHolder holder, int position) {
        GlideLoad.loadImg(context, data.get(position).getPic(), holder.bg);

        if (allStatus == 2) {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between statuses.
            holder.addCart.setVisibility(View.INVISIBLE);
        } else {
            holder.addCart.setVisibility(View.VISIBLE);
        }

        // A positive count shows the badge and the filled icon, while zero or a negative count
        // hides the badge and restores the plain icon. Both branches set each view because holders
        // are recycled.
        if (data.get(position).getNumber() > 0) {
            holder.tv_cartNum.setVisibility(View.VISIBLE);
            holder.addCart.setImageResource(R.mipmap.ic_addcart_fill);
            // The badge is capped: a count of 150 shows 99+, while 99 shows 99.
            if (data.get(position).getNumber() > 99) {
                holder.tv_cartNum.setText("99+");
            } else {
                holder.tv_cartNum.setText("" + data.get(position).getNumber());
            }
        } else {
            holder.tv_cartNum.setVisibility(View.GONE);
            holder.addCart.setImageResource(R.mipmap.icon_addcart);
        }
        holder.name.setText(data.get(position).getName());
        holder.price.setText("¥" + CommonUtil.formatDoule(data.get(position).getPrice()));

        holder.addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the badge and icon views so the listener can change the count and icon in
                // place without a full rebind.
                listListener.addCartClick(data.get(position), holder.tv_cartNum, holder.addCart);
            }
        });

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listListener.onItemClick(data.get(position).getHtmlProduct());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CompanySpecial2WealListHolder extends RecyclerView.ViewHolder {
        private ImageView bg;
        private ImageView addCart;
        private TextView name;
        private TextView price;
        private TextView tv_cartNum;
        private RelativeLayout item;

        public CompanySpecial2WealListHolder(@NonNull View itemView) {
            super(itemView);
            bg = itemView.findViewById(R.id.bg);
            addCart = itemView.findViewById(R.id.addCart);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            tv_cartNum = itemView.findViewById(R.id.tv_cartNum);
            item = itemView.findViewById(R.id.item);
        }
    }

    public interface OnCompanySpecial2WealListListener {
        void addCartClick(CompanyWeal.GoodsBean goodsBean, TextView cartNum, ImageView ivCart);

        void onItemClick(String htmlUrl);
    }
}
