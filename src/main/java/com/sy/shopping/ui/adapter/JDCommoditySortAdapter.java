/*
 * Shows product rows built from ShopList items. Each row has a picture, a title prefixed by a
 * badge chosen from the item's type, a shop label chosen from the same type, and a price. setData
 * replaces the backing list and addData appends to it, and both redraw every row; setVisibility
 * picks which of two image views a row shows. getType writes a drawable resource id into an HTML
 * img tag, and LocalImageGetter turns it back into a drawable when Html.fromHtml renders the
 * title. A row click reports the item's sku and the row position.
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

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.ShopList;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.EqualImageView;

import java.util.ArrayList;
import java.util.List;

public class JDCommoditySortAdapter extends RecyclerView.Adapter<JDCommoditySortAdapter.CommoditySortHolder> {
    /**
     * Read on every bind: true shows only img_picture_two, false only img_picture.
     */
    private boolean isVisible = false;
    private Context context;
    /**
     * Starts empty. After setData this field is the caller's own list, so addData appends into it.
     */
    private List<ShopList> data = new ArrayList<>();

    public JDCommoditySortAdapter(Context context, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.mOnItemClickListener = listener;
    }

    public void setData(List<ShopList> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<ShopList> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setVisibility(boolean isVisible) {
        // Requests no redraw, so rows pick up the new value when they are next bound.
        this.isVisible = isVisible;
    }

    @Override
    public CommoditySortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_sort, parent, false);
        return new CommoditySortHolder(view);
    }

    @Override
    public void onBindViewHolder(CommoditySortHolder holder, final int position) {

        //商品图片
        GlideLoad.loadImg(context, data.get(position).getPic(), holder.img_picture);
        // Both views load the same picture, so setVisibility only swaps which one is visible.
        GlideLoad.loadImg(context, data.get(position).getPic(), holder.img_picture_two);
        //商品标题
        holder.tv_title.setText(Html.fromHtml(getType(data.get(position).getType(), data.get(position).getName()), new LocalImageGetter(), null));

        //商品店铺名
        switch (data.get(position).getType()) {
            // The badge and the label both follow the type. Types 1 and 2 get fixed labels here.
            // Types 0 and 9 still get a badge from getType but fall to the default case, which
            // gives an empty label.
            case 1:
                holder.tv_shop_name.setText("京东频道");
                break;
            case 2:
                holder.tv_shop_name.setText("示例商城旗舰店");
                break;
            // For any other type the shop name is cleared, so a reused row shows no text from its
            // previous item.
            default:
                holder.tv_shop_name.setText("");
                break;
        }
        //商品金额
        holder.tv_price.setText("￥" + data.get(position).getPrice());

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
                // The sku string, not a numeric id, identifies the clicked item to the listener.
                mOnItemClickListener.onItemClick(data.get(position).getSku(), position);
            }
        });
    }


    /**
     * Types 0, 1, 2 and 9 each map to one badge drawable, put in an img tag whose src is the
     * resource id as decimal text, then two spaces and the name. Other types return the name
     * alone. For example, type 2 renders ic_sy_bg before the name, while type 5 renders the plain
     * name.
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
     * 点击Item子项监听器
     **/
    public interface OnRecyclerViewItemClickListener {
        /**
         * id is the clicked item's sku.
         */
        void onItemClick(String id, int position);
    }

    protected OnRecyclerViewItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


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
     * Parses the src back into an int resource id and sizes the drawable to its intrinsic bounds;
     * without bounds it would take no space in the title.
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
