/*
 * Shows product rows built from JCShoppingListBean.ListBean items. Each row has a badge-prefixed
 * title, a fixed shop label, a promote price, a minimum-buy count and a picture. setData replaces
 * the backing list and addData appends to it, and both redraw every row. setVisibility picks which
 * of two image views each row shows, and a row click reports the product id through the listener
 * given to the constructor or to setOnItemClickListener. Titles pass through getType, which writes
 * a drawable resource id into an HTML img tag, and LocalImageGetter turns that id back into a
 * drawable.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sy.shopping.R;
import com.sy.shopping.ui.bean.JCShoppingListBean;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.EqualImageView;

import java.util.ArrayList;
import java.util.List;

public class JCCommoditySortAdapter extends RecyclerView.Adapter<JCCommoditySortAdapter.CommoditySortHolder> {
    /**
     * Read on every bind: true shows only img_picture_two, false only img_picture.
     */
    private boolean isVisible = false;
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 before setData. After setData this field is the caller's
     * own list, so addData appends into that same list object.
     */
    private List<JCShoppingListBean.ListBean> data = new ArrayList<>();

    public JCCommoditySortAdapter(Context context, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.mOnItemClickListener = listener;
    }

    public void setData(List<JCShoppingListBean.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<JCShoppingListBean.ListBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setVisibility(boolean isVisible) {
        // No redraw is requested here, so the new choice applies only to rows as they are next
        // bound, for example after setData, addData or scrolling.
        this.isVisible = isVisible;
    }

    @Override
    public CommoditySortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jc_commodity_sort, parent, false);
        return new CommoditySortHolder(view);
    }

    @Override
    public void onBindViewHolder(CommoditySortHolder holder, final int position) {

        // Only the first image is used. If the list is null or empty, no load is made and both
        // image views are cleared.
        if (data.get(position).getProductImage() != null && data.get(position).getProductImage().size() > 0) {
            // Both image views load the same picture, so switching between them with setVisibility
            // needs no new load.
            GlideLoad.loadImg(context, data.get(position).getProductImage().get(0), holder.img_picture);
            GlideLoad.loadImg(context, data.get(position).getProductImage().get(0), holder.img_picture_two);
        } else {
            Glide.with(context).clear(holder.img_picture);
            Glide.with(context).clear(holder.img_picture_two);
        }
        // getType is always called with 9 here, so every title gets the ic_jc_bg badge.
        // LocalImageGetter resolves the badge, and the tag handler is null because no custom tags
        // are produced.
        holder.tv_title.setText(Html.fromHtml(getType(9, data.get(position).getProductName()), new LocalImageGetter(), null));
        holder.tv_shop_name.setText("集采频道");
        holder.tv_price.setText("￥" + data.get(position).getPromotePrice());
        // The base buy number is turned into text and inserted into the commodity_sort_hint5
        // format string.
        holder.tv_count.setText(context.getString(R.string.commodity_sort_hint5, data.get(position).getBaseBuyNum() + ""));

        if (isVisible) {
            holder.img_picture.setVisibility(View.GONE);
            holder.img_picture_two.setVisibility(View.VISIBLE);
        } else {
            holder.img_picture.setVisibility(View.VISIBLE);
            holder.img_picture_two.setVisibility(View.GONE);
        }


        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound; the product id is read
                // from the item at that index when the click happens.
                mOnItemClickListener.onItemClick(data.get(position).getProductId(), position);
            }
        });
    }


    /**
     * Returns HTML for a title. For types 0, 1, 2 and 9 it is an img tag whose src is a drawable
     * resource id written as decimal text, followed by two spaces and the name. Any other type
     * returns the name unchanged. For example, type 9 with name N gives the ic_jc_bg id in the
     * tag, then two spaces, then N.
     */
    public String getType(int type, String name) {
        String string = null;
        switch (type) {
            case 0:
                string = "<img src=\"" + R.mipmap.ic_sn_bg + "\">  " + name;
                break;
            case 1:
                string = "<img src=\"" + R.mipmap.ic_jg_bg + "\">  " + name;
                break;
            case 2:
                string = "<img src=\"" + R.mipmap.ic_sy_bg + "\">  " + name;
                break;
            case 9:
                string = "<img src=\"" + R.mipmap.ic_jc_bg + "\">  " + name;
                break;
            default:
                string = name;
                break;
        }
        return string;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Looks up the row's views once per inflated row, so later binds reuse them without searching
     * again.
     */
    public class CommoditySortHolder extends RecyclerView.ViewHolder {
        EqualImageView img_picture;
        EqualImageView img_picture_two;
        TextView tv_shop_name;
        TextView tv_enter;
        TextView tv_title;
        TextView tv_price;
        TextView tv_tab1;
        TextView tv_count;
        LinearLayout ll_content;

        public CommoditySortHolder(View itemView) {
            super(itemView);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
            img_picture = (EqualImageView) itemView.findViewById(R.id.img_picture);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_tab1 = (TextView) itemView.findViewById(R.id.tv_tab1);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tv_enter = (TextView) itemView.findViewById(R.id.tv_enter);
            img_picture_two = (EqualImageView) itemView.findViewById(R.id.img_picture_two);
        }
    }


    /**
     * 点击Item子项监听器
     **/
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the clicked item's product id and the row position.
         */
        void onItemClick(int id, int position);
    }

    protected OnRecyclerViewItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Parses the src that getType wrote back into an int resource id. It then sets the bounds to
     * the drawable's intrinsic size; without bounds the badge would take no space in the title.
     */
    private class LocalImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = ContextCompat.getDrawable(context, Integer.parseInt(source));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            return drawable;
        }

    }

}
