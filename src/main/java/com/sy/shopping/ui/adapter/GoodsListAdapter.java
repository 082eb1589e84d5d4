/*
 * Renders GoodsList.ProductsBean entries as product rows and reports taps by skuid to
 * OnGoodsListListener. Data arrives through setData, which keeps the caller's list, or through
 * addData, which appends to the current list; both redraw every row. Each bind compares the
 * reference price with the selling price to decide whether the reference price line is shown.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.GoodsList;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsListHolder> {
    private Context context;
    private OnGoodsListListener listener;
    private List<GoodsList.ProductsBean> data = new ArrayList<>();

    public GoodsListAdapter(Context context, OnGoodsListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<GoodsList.ProductsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<GoodsList.ProductsBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public GoodsListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_list, parent, false);
        return new GoodsListHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsListHolder holder, final int position) {
        GlideLoad.loadImg(context, data.get(position).getPic(), holder.logo);
        // CommonUtil.setCenterLine is applied to jdprice on every bind, whether or not that view
        // ends up visible.
        CommonUtil.setCenterLine(holder.jdprice);


        // Both prices arrive as strings and are parsed as doubles, and the reference price shows
        // only when it is strictly greater. For example, 59.9 against 49.9 shows it, while 49.9
        // against 49.9 hides it.
        boolean jdpriceIsSupp = false;
        try {
            if (Double.parseDouble(data.get(position).getJd_price()) > Double.parseDouble(data.get(position).getPrice())) {
                jdpriceIsSupp = true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


        holder.title.setText(data.get(position).getName());
        holder.price.setText(data.get(position).getPrice());
        holder.jdprice.setVisibility(jdpriceIsSupp ? View.VISIBLE : View.GONE);
        holder.jdprice.setText("参考价:¥" + data.get(position).getJd_price());
        // tip is cleared on each bind, so a recycled row never keeps earlier text.
        holder.tip.setText("");
        holder.activity_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(data.get(position).getSkuid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnGoodsListListener {
        void onItemClick(String sku);
    }

    public class GoodsListHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView title;
        private TextView price;
        private TextView jdprice;
        private TextView tip;
        private RelativeLayout activity_feedback;

        public GoodsListHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            jdprice = (TextView) itemView.findViewById(R.id.jdprice);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            tip = (TextView) itemView.findViewById(R.id.tip);
            activity_feedback = (RelativeLayout) itemView.findViewById(R.id.activity_feedback);
        }
    }
}
