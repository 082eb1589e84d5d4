/*
 * Binds discounted products (GoodsList.ProductsBean) into rows with a picture, price, shop name
 * and a title that carries an inline badge image. getType turns the product's type into an HTML
 * string that starts with an img tag whose src is a drawable resource id. It also writes the
 * matching shop label into the row. Html.fromHtml renders that string and calls LocalImageGetter
 * for the tag, which turns the id back into a drawable. Row taps pass the skuid to the listener.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.GoodsList;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.EqualImageView;

import java.util.ArrayList;
import java.util.List;

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.DiscountHolder> {
    private Context context;
    private OnItemClickListener listener;
    /**
     * Starts empty; setData stores the caller's list and addData appends to that same list.
     */
    private List<GoodsList.ProductsBean> data=new ArrayList<>();
    public DiscountAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<GoodsList.ProductsBean> data) {
        this.data=data;
        notifyDataSetChanged();
    }

    public void addData(List<GoodsList.ProductsBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DiscountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_discount,parent,false);
        return new DiscountHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DiscountHolder holder, int position) {
        GlideLoad.loadImg(context,data.get(position).getPic(),holder.img_picture);
        // The price is shown as the bean gives it, after a currency sign, with no formatting here.
        holder.tv_price.setText("￥"+data.get(position).getPrice());
        // getType runs before fromHtml and sets tv_shop_name as a side effect.
        holder.tv_title.setText(Html.fromHtml(getType(data.get(position).getType(), data.get(position).getName(),holder.tv_shop_name), new LocalImageGetter(), null));
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(data.get(position).getSkuid());
            }
        });
    }


    // Prefixes the name with an <img> tag whose src is a drawable resource id, resolved by LocalImageGetter
    public String getType(String type, String name, TextView textView) {
        // Types "0", "1", "2" and "4" each add one badge and set one shop label. Any other value
        // returns the name unchanged and leaves textView alone, and a null type makes the switch
        // throw NullPointerException.
        String title = name;
        switch (type) {
            case "0":
                // Example: type "0" and name Tea give an img tag whose src is the decimal id of
                // R.mipmap.ic_sn_bg, followed by two spaces, then Tea.
                title = "<img src=\"" + R.mipmap.ic_sn_bg + "\">  " + name;
                textView.setText("苏宁旗舰店");
                break;
            case "1":
                title = "<img src=\"" + R.mipmap.ic_jg_bg + "\">  " + name;
                textView.setText("京东频道");

                break;
            case "2":
                title = "<img src=\"" + R.mipmap.ic_sy_bg + "\">  " + name;
                textView.setText("苏鹰优选旗舰店");
                break;
            case "4":
                title = "<img src=\"" + R.mipmap.ic_jc_bg + "\">  " + name;
                textView.setText("集采频道");
                break;

        }
        return title;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public class DiscountHolder extends RecyclerView.ViewHolder {
        EqualImageView img_picture;
        TextView tv_price;
        TextView tv_shop_name;
        TextView tv_title;
        LinearLayout ll_content;

        public DiscountHolder(@NonNull View itemView) {
            super(itemView);
            img_picture = itemView.findViewById(R.id.img_picture);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
            ll_content = itemView.findViewById(R.id.ll_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String skuId);
    }

    /**
     * An inner class, so it can use the adapter's context.
     */
    private class LocalImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            // source is the id that getType wrote, so parseInt recovers it; a non-numeric src
            // would throw NumberFormatException.
            Drawable drawable = ContextCompat.getDrawable(context, Integer.parseInt(source));
            // Without bounds the drawable would have empty bounds and draw nothing; the intrinsic
            // size shows the badge at its natural size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    }
}
