/*
 * Drives the enterprise purchase basket list: each row shows a product's first image, name, ￥
 * price, quantity and a checkbox bound to the item's checked flag. The adapter itself changes no
 * quantity or selection; the plus and minus buttons, a tap on the quantity, a tap on the product
 * and a user tap on the checkbox are all forwarded to onItemClickListener with the item and its
 * position. What a row shows comes from the item on the next bind. setSelect_all marks every item
 * at once, and getData exposes the same list the adapter shows, so the caller can read checked
 * flags and counts from it.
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

import com.bumptech.glide.Glide;
import com.sy.shopping.R;
import com.sy.shopping.ui.bean.EnterpriseShoppingBean;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.EqualImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业采购购物车适配器
 */
public class EnterpriseShoppingAdapter extends RecyclerView.Adapter<EnterpriseShoppingAdapter.EnterpriseShoppingHolder> {

    private Context context;
    private List<EnterpriseShoppingBean.ListBean> data = new ArrayList<>();
    private boolean select_all = false;
    private onItemClickListener listener;

    public EnterpriseShoppingAdapter(Context context, onItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<EnterpriseShoppingBean.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the list the adapter holds, not a copy, so changes made through it show after the
     * next refresh.
     */
    public List<EnterpriseShoppingBean.ListBean> getData() {
        return data;
    }

    /**
     * Writes the flag into each item's checked state rather than into the select_all field; the
     * checkboxes pick it up when notifyDataSetChanged rebinds every row.
     */
    public void setSelect_all(boolean select_all) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setChecked(select_all);
        }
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
    public EnterpriseShoppingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_enterprise_shopping, parent, false);
        return new EnterpriseShoppingHolder(view);
    }

    /**
     * 绑定视图
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(EnterpriseShoppingHolder holder, final int position) {
        // With no image the view is cleared through Glide, so a recycled row does not keep the
        // picture of the product it showed before.
        if (data.get(position).getProductImage() != null && data.get(position).getProductImage().size() > 0) {
            GlideLoad.loadImg(context, data.get(position).getProductImage().get(0), holder.img_icon);
        } else {
            Glide.with(context).clear(holder.img_icon);
        }
        holder.tv_name.setText(data.get(position).getProductName());
        holder.tv_price.setText("￥" + data.get(position).getBasketProductPrice());
        holder.tv_count.setText(data.get(position).getNumber());
        // Runs before this bind attaches its change listener, so it can only fire the listener
        // left from the row's previous bind, and the isPressed check below makes that one return
        // at once.
        holder.checkbox.setChecked(data.get(position).isChecked());

        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next count is worked out from the text on screen, not from the item, so it
                // starts from what the user sees.
                String s = holder.tv_count.getText().toString();
                try {
                    int i = Integer.parseInt(s);
                    // Caps the count at 9999: a shown 9998 sends "9999", a shown 9999 sends
                    // nothing. Text that does not parse as a number is caught and nothing is sent.
                    if (i < 9999) {
                        i++;
                        listener.onAddOrReduce(data.get(position), i + "", position);
                    }
                } catch (NumberFormatException e) {
                }
            }
        });
        holder.tv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = holder.tv_count.getText().toString();
                try {
                    int i = Integer.parseInt(s);
                    // Keeps the count at 1 or more: a shown 2 sends "1", a shown 1 sends nothing.
                    if (i > 1) {
                        i--;
                        listener.onAddOrReduce(data.get(position), i + "", position);
                    }
                } catch (NumberFormatException e) {
                }
            }
        });
        holder.ll_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over the shown count, trimmed, without checking that it is a number.
                listener.setCount(data.get(position), holder.tv_count.getText().toString().trim(), position);
            }
        });
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(data.get(position).getProductId());
            }
        });
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only while the user is touching the box, so changes made by
                // setChecked during binding or through setSelect_all are not reported as a
                // selection.
                if (!buttonView.isPressed()) {
                    return;
                }
                listener.setPrice(data.get(position), position, isChecked);
            }
        });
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
     * Holds the row's views, looked up once when the row is inflated so binding does not search
     * the layout again.
     */
    public class EnterpriseShoppingHolder extends RecyclerView.ViewHolder {

        private CheckBox checkbox;
        private EqualImageView img_icon;
        private TextView tv_name;
        private TextView tv_card;
        private TextView tv_price;
        private TextView tv_count;
        private TextView tv_add;
        private TextView tv_reduce;
        private LinearLayout ll_count;
        private LinearLayout ll_content;

        public EnterpriseShoppingHolder(View itemView) {
            super(itemView);
            checkbox = itemView.findViewById(R.id.checkbox);
            img_icon = itemView.findViewById(R.id.img_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_card = itemView.findViewById(R.id.tv_card);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_add = itemView.findViewById(R.id.tv_add);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_reduce = itemView.findViewById(R.id.tv_reduce);
            ll_content = itemView.findViewById(R.id.ll_content);
            ll_count = itemView.findViewById(R.id.ll_count);
        }
    }

    /**
     * Callbacks for each row action; item and position identify the row, and value carries the
     * count as a string.
     */
    public interface onItemClickListener {

        /**
         * 条目点击监听
         *
         * @param proId 商品id
         */
        void onItemClick(String proId);

        /**
         * 加减号点击监听
         *
         * @param item
         * @param value
         * @param position
         */
        void onAddOrReduce(EnterpriseShoppingBean.ListBean item, String value, int position);

        /**
         * 数字点击监听
         *
         * @param item
         * @param value
         * @param position
         */
        void setCount(EnterpriseShoppingBean.ListBean item, String value, int position);

        /**
         * 每个条目选中
         *
         * @param item
         * @param position
         * @param isChecked
         */
        void setPrice(EnterpriseShoppingBean.ListBean item, int position, boolean isChecked);
    }

}
