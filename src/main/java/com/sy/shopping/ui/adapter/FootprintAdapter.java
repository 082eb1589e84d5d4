/*
 * Shows a list of FootProductBean.ListData entries as cards with a picture, an HTML title, a price
 * and a click callback. Callers fill the list with setData or extend it with addData, and each
 * call redraws every row. While binding, getType turns the numeric type into an HTML string whose
 * leading img tag carries a drawable resource id. Html.fromHtml then hands that id to
 * LocalImageGetter, which loads the badge. A tap reports the entry's sku, type and pid as strings
 * to the FootprintListener given at construction.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.FootProductBean;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.List;

public class FootprintAdapter extends RecyclerView.Adapter<FootprintAdapter.FootprintHolder> {
    private Context context;
    private FootprintListener listener;
    /**
     * Starts as an empty list, so getItemCount returns 0 and addData can append before any setData
     * call.
     */
    private List<FootProductBean.ListData> data = new ArrayList<>();

    public FootprintAdapter(Context context, FootprintListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so a later addData appends into that same
     * list object.
     */
    public void setData(List<FootProductBean.ListData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<FootProductBean.ListData> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public FootprintHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_footprint, parent, false);
        return new FootprintHolder(view);
    }

    @Override
    public void onBindViewHolder(FootprintHolder holder, final int position) {
        // Loads only the first picture, and only when the list is present and non-empty; otherwise
        // no image request is made for this row.
        if (data.get(position).getPic() != null && data.get(position).getPic().size() > 0) {
            GlideLoad.loadImg(context, data.get(position).getPic().get(0), holder.img_picture);
        }

        // Type 4 is the only type that shows tv_enterprise. Every other type hides it, which also
        // resets a recycled row that showed it before.
        if (data.get(position).getType() == 4) {
            holder.tv_enterprise.setVisibility(View.VISIBLE);
        } else {
            holder.tv_enterprise.setVisibility(View.GONE);
        }
        // The type is passed as a string, so an int type of 2 becomes "2" and matches case "2" in
        // getType.
        holder.tv_title.setText(Html.fromHtml(getType(data.get(position).getType() + "",data.get(position).getName()), new LocalImageGetter(), null));
        holder.tv_price.setText("￥" + data.get(position).getPrice());

        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The int type and pid are turned into strings with + "" before they reach the
                // listener.
                listener.onItemClick(data.get(position).getSku(),data.get(position).getType() + "",data.get(position).getPid() + "");
            }
        });
    }

    // The img src values are drawable resource ids resolved by LocalImageGetter
    public String getType(String type, String Name) {
        // Example: type "1" with name Tea gives an img tag whose src is the ic_jg_bg id, then two
        // spaces, then Tea. Type "3" or any unlisted value returns the name unchanged.
        String typeName = Name;
        switch (type) {
            case "0":
                typeName = "<img src=\"" + R.mipmap.ic_sn_bg + "\">  " + Name;
                break;
            case "1":
                typeName = "<img src=\"" + R.mipmap.ic_jg_bg + "\">  " + Name;
                break;
            case "2":
                typeName = "<img src=\"" + R.mipmap.ic_sy_bg + "\">  " + Name;
                break;
            case "4":
                typeName = "<img src=\"" + R.mipmap.ic_jc_bg + "\">  " + Name;
                break;
            default:
                typeName = Name;
                break;
        }
        return typeName;
    }

    private class LocalImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            // Every source comes from getType, which writes only integer resource ids into src, so
            // parseInt receives a number here.
            int rid = Integer.parseInt(source);
            Drawable d = ContextCompat.getDrawable(context, rid);
            // Html places the drawable by its bounds; setting them to the intrinsic size gives the
            // badge its natural dimensions instead of an empty area.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

            return d;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface FootprintListener {
        void onItemClick(String sku, String propertytype,String pid);
    }

    public class FootprintHolder extends RecyclerView.ViewHolder {
        private ImageView img_picture;
        private TextView tv_title;
        private TextView tv_price;
        TextView tv_enterprise;
        private LinearLayout ll_content;

        public FootprintHolder(View itemView) {
            super(itemView);
            img_picture = (ImageView) itemView.findViewById(R.id.img_picture);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_enterprise=(TextView)itemView.findViewById(R.id.tv_enterprise);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }
}
