/*
 * Shows HomeRecommendBean entries as cards with a picture, a name and a price, and hands the
 * tapped bean to OnRecommendClickListener. setData keeps the caller's list, and addData appends to
 * whichever list is current; each call redraws all rows. Pictures are loaded with Glide straight
 * into each card's image view.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sy.shopping.R;
import com.sy.shopping.ui.bean.HomeRecommendBean;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendAdapter extends RecyclerView.Adapter<HomeRecommendAdapter.HomeRecommendHolder> {
    private Context context;
    private OnRecommendClickListener listener;
    /**
     * Initialised empty, so the list can be counted and appended to before setData runs.
     */
    private List<HomeRecommendBean> data = new ArrayList<>();

    public HomeRecommendAdapter(Context context, OnRecommendClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<HomeRecommendBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<HomeRecommendBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public HomeRecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeRecommendHolder(LayoutInflater.from(context).inflate(R.layout.item_home_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeRecommendHolder holder, final int position) {
        Glide.with(context).load(data.get(position).getPic()).into(holder.img_picture);
        holder.tv_title.setText(data.get(position).getName());
        // The price gets a full-width yen sign in front, so a price of 12.5 displays as ￥12.5.
        holder.tv_price.setText("￥" + data.get(position).getPrice());

        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole bean is passed, so the listener can read any of its fields.
                listener.onRecommendClick(data.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnRecommendClickListener {
        void onRecommendClick(HomeRecommendBean bean);
    }

    /**
     * Being static, the holder keeps no reference to the adapter and only holds its four views.
     */
    public static class HomeRecommendHolder extends RecyclerView.ViewHolder {
        private ImageView img_picture;
        private TextView tv_title;
        private TextView tv_price;
        private LinearLayout ll_content;

        public HomeRecommendHolder(View itemView) {
            super(itemView);
            img_picture = (ImageView) itemView.findViewById(R.id.img_picture);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }
}
