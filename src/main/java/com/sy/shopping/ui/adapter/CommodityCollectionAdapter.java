/*
 * Binds collected commodities to rows that show a picture, an HTML title prefixed by a source
 * icon, and a price. The owner calls setData first, then switches editing with setCheckB, selects
 * with setSelect_all and deletes with remove. The adapter keeps its own checked items while the
 * owner keeps a separate selection list, which it learns about through OnCheckClickListener. The
 * img src in each title holds a drawable resource id, and LocalImageGetter turns it back into a
 * drawable.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.CommodityCollectionBean;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists collected commodities. In edit mode each row shows a checkbox, and selection changes go to
 * the listener; the adapter also keeps the checked items so rebound rows show their state.
 */
public class CommodityCollectionAdapter extends RecyclerView.Adapter<CommodityCollectionAdapter.CommodityCollectionHolder> {
    private Context context;
    /**
     * Holds the list passed to setData itself, not a copy, so remove() also deletes from the
     * caller's list.
     */
    private List<CommodityCollectionBean> data = new ArrayList<>();
    private OnCheckClickListener listener;
    private boolean checkB = false;
    /**
     * Last value given to setSelect_all; remove() resets it to false.
     */
    private boolean select_all = false;
    /**
     * Items checked by taps or by select-all; bind checks a row when its bean is in here, matched
     * by equals.
     */
    private List<CommodityCollectionBean> checkedList = new ArrayList<>();

    public CommodityCollectionAdapter(Context context, OnCheckClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<CommodityCollectionBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Turning editing off empties the selection, so entering edit mode again starts with every box
     * unchecked; the listener is not told of this.
     */
    public void setCheckB(boolean checkB) {
        this.checkB = checkB;
        if (!checkB) {
            checkedList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Removes every item equal to one in list, then clears the adapter's selection; the caller's
     * list is left as it is.
     */
    public void remove(List<CommodityCollectionBean> list) {
        data.removeAll(list);
        select_all = false;
        checkedList.clear();
        notifyDataSetChanged();
    }

    /**
     * list is the caller's selection. True appends all items to it and makes checkedList hold
     * exactly the items, so with 3 items checkedList ends with 3 entries; false empties both
     * lists.
     */
    public void setSelect_all(boolean select_all, List<CommodityCollectionBean> list) {
        if (select_all) {
            list.addAll(data);
            checkedList.clear();
            checkedList.addAll(data);
        } else {
            list.clear();
            checkedList.clear();
        }
        this.select_all = select_all;
        notifyDataSetChanged();
    }


    @Override
    public CommodityCollectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_commodity_collection, parent, false);
        return new CommodityCollectionHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommodityCollectionHolder holder, final int position) {
        // On every bind the checkbox is set to the item's checked state.
        if (checkedList.contains(data.get(position))) {
            // The recycled holder still carries the previous bind's checkbox listener here, but
            // that listener returns at its isPressed check, so the earlier row's selection is not
            // touched.
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }
        GlideLoad.loadImg(context, data.get(position).getPic(), holder.img_picture);
        // The label is hidden for every other type so that a recycled row does not keep it.
        if ("4".equals(data.get(position).getType())) {
            holder.tv_enterprise.setVisibility(View.VISIBLE);
        } else {
            holder.tv_enterprise.setVisibility(View.GONE);
        }
        holder.tv_title.setText(Html.fromHtml(getType(data.get(position).getType(), data.get(position).getName()), new LocalImageGetter(), null));
        holder.tv_price.setText("￥" + data.get(position).getPrice());

        if (checkB) {
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures this row's position.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked calls made during binding are not presses, so only user taps update
                // checkedList and reach the listener.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    checkedList.add(data.get(position));
                } else {
                    checkedList.remove(data.get(position));
                }
                // The item count lets the owner compare its own selection size with the total; for
                // example, 3 selected of 3 means all are checked.
                listener.onCheckClick(data.get(position), isChecked, getItemCount());
            }
        });
        // Row taps are forwarded both in and out of edit mode.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(data.get(position).getSku(), data.get(position).getType(), data.get(position).getPid());
            }
        });
    }

    // Prefixes the name with a source icon; the img src is a drawable resource id
    public String getType(String type, String name) {
        // Types "1" to "4" each add a different icon, any other type returns name unchanged, and a
        // null type throws NullPointerException from the string switch. For type "2" and name Tea,
        // the result is the img tag with R.mipmap.ic_sy_bg's id, two spaces, then Tea.
        switch (type) {
            case "1":
                name = "<img src=\"" + R.mipmap.ic_jg_bg + "\">  " + name;
                break;
            case "2":
                name = "<img src=\"" + R.mipmap.ic_sy_bg + "\">  " + name;
                break;
            case "3":
                name = "<img src=\"" + R.mipmap.ic_sn_bg + "\">  " + name;
                break;
            case "4":
                name = "<img src=\"" + R.mipmap.ic_jc_bg + "\">  " + name;
                break;
        }
        return name;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CommodityCollectionHolder extends RecyclerView.ViewHolder {
        ImageView img_picture;
        TextView tv_title;
        TextView tv_price;
        TextView tv_enterprise;
        CheckBox checkbox;
        LinearLayout ll_content;

        public CommodityCollectionHolder(View itemView) {
            super(itemView);
            img_picture = (ImageView) itemView.findViewById(R.id.img_picture);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_enterprise = (TextView) itemView.findViewById(R.id.tv_enterprise);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }

    private class LocalImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            // source is the decimal resource id that getType wrote, so parseInt succeeds for these
            // titles.
            Drawable drawable = ContextCompat.getDrawable(context, Integer.parseInt(source));
            // Html draws an image only within its bounds, so the bounds are set to the drawable's
            // natural size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;  //不论之前大小形状是怎样的，从res中直接创建的是原图
        }
    }

    /**
     * onCheckClick reports a tap on one checkbox with its new state and the total item count;
     * onItemClick reports a row tap with sku, type and pid.
     */
    public interface OnCheckClickListener {
        void onCheckClick(CommodityCollectionBean bean, boolean isCheck, int size);

        void onItemClick(String id, String type, String pid);
    }

}
