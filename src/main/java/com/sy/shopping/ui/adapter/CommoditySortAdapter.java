/*
 * Binds search results to rows that show a picture, an HTML title prefixed by a source icon, a
 * shop label and a price. Each row holds two image views loaded with the same picture, and the
 * visible flag chooses which one is shown. setData replaces the list and addData appends further
 * results. Row taps go to OnRecyclerViewItemClickListener with the item's sku id and position.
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
import com.sy.shopping.ui.bean.SearchTotalBean;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.EqualImageView;

import java.util.ArrayList;
import java.util.List;

public class CommoditySortAdapter extends RecyclerView.Adapter<CommoditySortAdapter.CommoditySortHolder> {
    private Context context;
    /**
     * setData keeps the caller's list itself, so addData appends into that same list.
     */
    private List<SearchTotalBean.DataBean> data = new ArrayList<>();
    /**
     * setVisibility does not notify, so a change shows only when rows are bound again.
     */
    private boolean visible = false;
    /**
     * Set by the constructor and replaceable through setOnItemClickListener.
     */
    protected OnRecyclerViewItemClickListener mOnItemClickListener;

    public CommoditySortAdapter(Context context, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.mOnItemClickListener = listener;
    }

    public void setData(List<SearchTotalBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<SearchTotalBean.DataBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    public void setVisibility(boolean visibility) {
        this.visible = visibility;
    }

    @Override
    public CommoditySortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_sort, parent, false);
        return new CommoditySortHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommoditySortHolder holder, final int position) {
        // Both image views get the same picture, so flipping visible needs no second load.
        GlideLoad.loadImg(context, data.get(position).getImage(), holder.img_picture);
        GlideLoad.loadImg(context, data.get(position).getImage(), holder.img_picture_two);
        holder.tv_title.setText(Html.fromHtml(getType(data.get(position).getType(),data.get(position).getName()), new LocalImageGetter(), null));
        // Types 0 to 2 get a fixed shop label. Any other type, including 9, which still gets an
        // icon from getType, gets empty text so recycled rows lose old labels.
        switch (data.get(position).getType()) {
            case 0:
                holder.tv_shop_name.setText("苏宁旗舰店");
                break;
            case 1:
                holder.tv_shop_name.setText("京东频道");

                break;
            case 2:
                holder.tv_shop_name.setText("示例优选旗舰店");
                break;
            default:
                holder.tv_shop_name.setText("");
                break;
        }
        holder.tv_price.setText("￥" + data.get(position).getPrice());
        // True shows the second image view and hides the first; false does the reverse.
        if (visible) {
            holder.img_picture.setVisibility(View.GONE);
            holder.img_picture_two.setVisibility(View.VISIBLE);
        } else {
            holder.img_picture.setVisibility(View.VISIBLE);
            holder.img_picture_two.setVisibility(View.GONE);
        }
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound.
                mOnItemClickListener.onItemClick(data.get(position).getSkuId(), position);
            }
        });
    }


    // Prefixes the name with a source icon; the img src is a drawable resource id
    public String getType(int type,String name){
        // Unlike CommodityCollectionAdapter, the type here is an int, mapping 0, 1, 2 and 9 to
        // icons; other values return name unchanged. Type 1 with name Tea gives the img tag with
        // R.mipmap.ic_jg_bg's id, two spaces, then Tea.
        switch (type){

            case 9:
                name = "<img src=\"" + R.mipmap.ic_jc_bg + "\">  " + name;
                break;
            case 0:
                name = "<img src=\"" + R.mipmap.ic_sn_bg + "\">  " + name;
                break;
            case 1:
                name = "<img src=\"" + R.mipmap.ic_jg_bg + "\">  " + name;

                break;
            case 2:
                name = "<img src=\"" + R.mipmap.ic_sy_bg + "\">  " + name;
                break;
        }
        return name;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the listener given to the constructor.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(String id, int position);
    }

    public class CommoditySortHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_content;
        EqualImageView img_picture;
        EqualImageView img_picture_two;
        TextView tv_title;
        TextView tv_price;
        TextView tv_tab1;
        TextView tv_count;
        TextView tv_shop_name;
        TextView tv_enter;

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

    private class LocalImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            // Parses the resource id that getType wrote and sizes the drawable to its natural
            // bounds, without which Html draws nothing.
            Drawable drawable = ContextCompat.getDrawable(context, Integer.parseInt(source));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;  //不论之前大小形状是怎样的，从res中直接创建的是原图
        }
    }

}
