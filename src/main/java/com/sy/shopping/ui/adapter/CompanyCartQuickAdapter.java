/*
 * Binds cart goods to rows with a picture, name, price, optional specification, quantity and
 * plus/minus buttons, and greys out goods whose stock status is not 1. Each bind derives the
 * quantity text and the icon states from the quantity string and the stock number. Every change
 * request, from the buttons or from a quantity dialog, goes to OnItemClickListener.onChangItem
 * together with the row's quantity, button and status views, so the listener can update them in
 * place. Deletes go to onQuickDeleteClick with the whole bean.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.ShopCartBean;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.List;

public class CompanyCartQuickAdapter extends RecyclerView.Adapter<CompanyCartQuickAdapter.CompanyCartQuickHolder> {
    private Context context;
    /**
     * setData keeps the caller's list itself; the adapter never changes it.
     */
    private List<ShopCartBean.GoodslistBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public CompanyCartQuickAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<ShopCartBean.GoodslistBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public CompanyCartQuickHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_cart2, parent, false);
        return new CompanyCartQuickHolder(view);
    }

    @Override
    public void onBindViewHolder(final CompanyCartQuickHolder holder, final int position) {
        GlideLoad.loadImg(context, data.get(position).getPic(), holder.image);

        // getNum is a string read with parseInt, which throws NumberFormatException if it is not
        // an integer. A quantity equal to stock, where stock is not 99, shows the inventory status
        // and the ic_plus icon; for example, num "5" with stock 5.
        if (Integer.parseInt(data.get(position).getNum()) == data.get(position).getStock_num() && data.get(position).getStock_num() != 99) {
            holder.mTvNum.setText(data.get(position).getNum());
            holder.mTvInventoryStatus.setVisibility(View.VISIBLE);
            holder.mImageAdd.setImageResource(R.mipmap.ic_plus);
            holder.mImageReduct.setImageResource(R.mipmap.ic_minus_sign_black);
        } else {
            int number = Integer.parseInt(data.get(position).getNum());
            holder.mTvNum.setText(data.get(position).getNum());
            holder.mTvInventoryStatus.setVisibility(View.GONE);
            // Quantities strictly between 1 and stock get ic_plus_black and ic_minus_sign_black,
            // quantity 1 gets ic_minus_sign, and quantities above stock get ic_plus. Other
            // combinations, such as quantity 0 or a quantity equal to a stock of 99, set no icons
            // and keep those from the holder's previous bind.
            if (number > 1 && number < data.get(position).getStock_num()) {
                holder.mImageAdd.setImageResource(R.mipmap.ic_plus_black);
                holder.mImageReduct.setImageResource(R.mipmap.ic_minus_sign_black);
            } else if (number == 1) {
                holder.mImageAdd.setImageResource(R.mipmap.ic_plus_black);
                holder.mImageReduct.setImageResource(R.mipmap.ic_minus_sign);
            } else if (number > data.get(position).getStock_num()) {
                holder.mImageAdd.setImageResource(R.mipmap.ic_plus);
                holder.mImageReduct.setImageResource(R.mipmap.ic_minus_sign_black);
            }
        }


        // Hiding on empty keeps a recycled row from showing another item's specification.
        if (TextUtils.isEmpty(data.get(position).getSpecifications())) {
            holder.tip.setVisibility(View.GONE);
        } else {
            holder.tip.setVisibility(View.VISIBLE);
            holder.tip.setText(data.get(position).getSpecifications());
        }
        // This block comes after the quantity block and overrides it. Such goods get grey text,
        // ic_plus and ic_minus_sign, and a displayed quantity of 0 whatever getNum holds.
        if (data.get(position).getStock_status() != 1) {
            holder.price.setTextColor(context.getResources().getColor(R.color.c_9a9a9a));
            holder.price.setText("¥" + CommonUtil.formatDoule(data.get(position).getPrice()));
            holder.mImageAdd.setImageResource(R.mipmap.ic_plus);
            holder.mImageReduct.setImageResource(R.mipmap.ic_minus_sign);
            holder.name.setTextColor(context.getResources().getColor(R.color.c_9a9a9a));
            holder.name.setText(data.get(position).getName());
            holder.mTvNum.setText("0");
        } else {
            holder.price.setTextColor(context.getResources().getColor(R.color.red_my));
            holder.price.setText("¥" + CommonUtil.formatDoule(data.get(position).getPrice()));
            holder.name.setTextColor(context.getResources().getColor(R.color.c_232323));
            holder.name.setText(data.get(position).getName());
        }
        // The disable label shows for the same stock status as the grey styling above.
        if (data.get(position).getStock_status() != 1) {
            holder.disable.setVisibility(View.VISIBLE);
        } else {
            holder.disable.setVisibility(View.GONE);
        }
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onQuickDeleteClick(data.get(position));
            }
        });

        // The minus button sends operation 0 and the plus button sends operation 1, both with
        // autoAdd 0; the quantity dialog sends the typed quantity as autoAdd.
        holder.mImageReduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's views and the stock number go along so the listener can redraw the
                // quantity, icons and status after its request without a rebind.
                listener.onChangItem(data.get(position).getSid(), data.get(position).getTid(), data.get(position).getPrice(), data.get(position).getSkuid(), 0, data.get(position).getSpecv(), 0, holder.mTvNum, holder.mImageReduct, holder.mImageAdd, holder.mTvInventoryStatus,data.get(position).getStock_num());
            }
        });
        holder.mImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChangItem(data.get(position).getSid(), data.get(position).getTid(), data.get(position).getPrice(), data.get(position).getSkuid(), 0, data.get(position).getSpecv(), 1, holder.mTvNum, holder.mImageReduct, holder.mImageAdd, holder.mTvInventoryStatus,data.get(position).getStock_num());
            }
        });

        holder.mTvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog edits the quantity currently shown, which can differ from getNum once
                // the listener has changed the text.
                EditText mEdittext = new EditText(context);
                mEdittext.setText(holder.mTvNum.getText().toString().trim());
                mEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The dialog is titled for changing the quantity, has cancel and confirm buttons,
                // and gives the field a spacing of 50, 20, 50 and 0.
                new AlertDialog.Builder(context).setTitle("修改数量")
                        .setView(mEdittext, 50, 20, 50, 0)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", (dialogInterface, i) -> {
                            // parseInt throws on empty text or on values beyond int range, and the
                            // listener runs only after it succeeds, with the typed quantity.
                            int number;
                            try {
                                number = Integer.parseInt(mEdittext.getText().toString().trim());
                            } catch (NumberFormatException e) {
                                return;
                            }
                            // The typed quantity goes in the autoAdd slot with operation 0, the
                            // same operation the minus button sends.
                            listener.onChangItem(data.get(position).getSid(), data.get(position).getTid(), data.get(position).getPrice(), data.get(position).getSkuid(), number, data.get(position).getSpecv(), 0, holder.mTvNum, holder.mImageReduct, holder.mImageAdd, holder.mTvInventoryStatus,data.get(position).getStock_num());
                        }).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CompanyCartQuickHolder extends RecyclerView.ViewHolder {
        private TextView mTvNum;
        private ImageView mImageReduct;
        private ImageView mImageAdd;
        private TextView mTvInventoryStatus;
        private ImageView image;
        private TextView tip;
        private TextView price;
        private TextView name;
        private TextView disable;
        private ImageView del;

        public CompanyCartQuickHolder(View itemView) {
            super(itemView);
            mTvNum = (TextView) itemView.findViewById(R.id.tv_num);
            mImageReduct = (ImageView) itemView.findViewById(R.id.img_del);
            mImageAdd = (ImageView) itemView.findViewById(R.id.img_add);
            mTvInventoryStatus = (TextView) itemView.findViewById(R.id.tv_inventory_status);
            image = (ImageView) itemView.findViewById(R.id.image);
            tip = (TextView) itemView.findViewById(R.id.tip);
            price = (TextView) itemView.findViewById(R.id.price);
            name = (TextView) itemView.findViewById(R.id.name);
            disable = (TextView) itemView.findViewById(R.id.disable);
            del = (ImageView) itemView.findViewById(R.id.del);
        }
    }

    public interface OnItemClickListener {
        /**
         * The arguments are sid, tid, price, sku id, a typed quantity or 0, specv, an operation
         * code, the row's four views and the stock number.
         */
        void onChangItem(String sid, String server, String money, String skuid, int autoAdd, String properties, int operation, TextView num, ImageView reduct, ImageView add, TextView mTvInventoryStatus,int total);

        void onQuickDeleteClick(ShopCartBean.GoodslistBean bean);
    }
}
