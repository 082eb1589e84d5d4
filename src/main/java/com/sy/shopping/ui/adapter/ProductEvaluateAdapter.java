/*
 * Shows a list of product reviews, one row per Evaluate, each with avatar, name, star rating,
 * time, text and an optional three-column grid of pictures. The owner supplies the list through
 * setData or extends it through addData, and onBindViewHolder fills a recycled row from the item
 * at its position. A tap on a picture inside a row's nested grid is passed up through
 * onPictureClickListener with that review's whole picture list and the tapped index, so the caller
 * gets every picture of the review, not just one.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.Evaluate;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.NewRatingBar;
import com.sy.shopping.widget.NoScrollRecyclerView;
import com.sy.shopping.widget.SpaceItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProductEvaluateAdapter extends RecyclerView.Adapter<ProductEvaluateAdapter.ProductEvaluateHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount is 0 before any setData; after setData it is the caller's own
     * list object, so addData appends into that same list.
     */
    private List<Evaluate> data = new ArrayList<>();
    private onPictureClickListener listener;
    /**
     * One decoration instance is shared by every nested picture grid, and onBindViewHolder
     * attaches it at most once per grid.
     */
    private SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 3);

    public ProductEvaluateAdapter(Context context, onPictureClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<Evaluate> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list last passed to setData and redraws every row rather than notifying only
     * the inserted range.
     */
    public void addData(List<Evaluate> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ProductEvaluateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_evaluate, parent, false);
        return new ProductEvaluateHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductEvaluateHolder holder, final int position) {
        GlideLoad.loadImg(context, data.get(position).getHead(), holder.img_head);
        holder.tv_name.setText(data.get(position).getName());
        // The star count arrives as a string, e.g. "4" selects 4 stars; a value that is not a
        // plain integer makes Integer.parseInt throw NumberFormatException during binding.
        holder.new_rating_bar.setSelectedNumber(Integer.parseInt(data.get(position).getStar()));
        holder.tv_time.setText(data.get(position).getTime());
        holder.tv_title.setText(data.get(position).getContent());
        // Overrides the text just set: a null or empty review body is replaced by a fixed
        // placeholder message, so the row never shows a blank text area.
        if (data.get(position).getContent() == null || "".equals(data.get(position).getContent())) {
            holder.tv_title.setText("此用户没有填写任何评价");
        }
        if (data.get(position).getPic() != null) {
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            holder.recyclerView.setLayoutManager(manager);
            // Rows are recycled, so the same nested grid may be bound many times; checking the
            // count keeps the spacing from being added again on each rebind.
            if (holder.recyclerView.getItemDecorationCount() == 0) {
                holder.recyclerView.addItemDecoration(spaceItemDecoration);
            }
            // A fresh adapter is built on every bind; the click callback sends the picture list of
            // the review at the position captured at bind time, not the list PictureAdapter hands
            // in.
            PictureAdapter adapter = new PictureAdapter(context, new PictureAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(List<String> list, int i) {
                    listener.onPictureClick(data.get(position).getPic(), i);
                }
            });
            holder.recyclerView.setAdapter(adapter);
            adapter.setData(data.get(position).getPic());
        } else {
            // Clearing the adapter keeps a recycled row from still showing the pictures of the
            // review it displayed before.
            holder.recyclerView.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ProductEvaluateHolder extends RecyclerView.ViewHolder {

        private CircleImageView img_head;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_title;
        private TextView tv_specifications;
        private NewRatingBar new_rating_bar;
        private NoScrollRecyclerView recyclerView;

        public ProductEvaluateHolder(View itemView) {
            super(itemView);
            img_head = (CircleImageView) itemView.findViewById(R.id.img_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_specifications = (TextView) itemView.findViewById(R.id.tv_specifications);
            new_rating_bar = (NewRatingBar) itemView.findViewById(R.id.new_rating_bar);
            recyclerView = (NoScrollRecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Implemented by the owner of this adapter; receives one review's picture list and the index
     * tapped within it.
     */
    public interface onPictureClickListener {
        void onPictureClick(List<String> strings, int position);
    }
}
