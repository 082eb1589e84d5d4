/*
 * Binds a fixed list of AdvInfo.FourBlockBean entries to item_adv rows, each with a title, a
 * price, a product picture and a background image loaded from one shared url. The list, url,
 * listener and context all come from the constructor, and no method replaces the list afterwards.
 * View references live in adapter fields rather than in the holder, so onBindViewHolder looks them
 * up again from the bound row before writing to them. Tapping a row passes that entry's sku to
 * onGoodClickListener.
 */
package com.sy.shopping.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.AdvInfo;
import com.sy.shopping.utils.GlideLoad;

import java.util.List;

public class GoodAdapter extends RecyclerView.Adapter<GoodAdapter.Myholder> {
    private ImageView goodImage;
    private TextView goodName;
    private ImageView btnbg;
    private RelativeLayout item;
    private TextView goodPrice;
    private List<AdvInfo.FourBlockBean> list;
    private String url;
    private onGoodClickListener listener;
    private Context context;

    public GoodAdapter(List<AdvInfo.FourBlockBean> four_block, String url, onGoodClickListener listener, Context context) {
        this.list = four_block;
        this.url = url;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adv, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder holder, @SuppressLint("RecyclerView") final int position) {
        // Finding each view again from this holder's itemView makes the shared fields point at the
        // row being bound. Without this step they would still point at the row whose holder
        // constructor ran last.
        goodName = holder.itemView.findViewById(R.id.good_name);
        goodPrice = holder.itemView.findViewById(R.id.good_price);
        goodImage = holder.itemView.findViewById(R.id.good_image);
        btnbg = holder.itemView.findViewById(R.id.btn_bg);
        item = holder.itemView.findViewById(R.id.item);
        goodName.setText(list.get(position).getTitle());
        GlideLoad.loadImg(context, list.get(position).getPic(), goodImage);
        // The same url is loaded into btn_bg for every row.
        GlideLoad.loadImg(context, url, btnbg);

        // The price string is set as given, with no currency prefix added.
        goodPrice.setText(list.get(position).getPrice());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoodClick(list.get(position).getSku());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface onGoodClickListener {
        void onGoodClick(String sku);
    }

    /**
     * This constructor assigns the adapter's view fields, not holder fields. Those fields point at
     * the views of the most recently created or bound holder.
     */
    class Myholder extends RecyclerView.ViewHolder {
        public Myholder(@NonNull View itemView) {
            super(itemView);
            goodName = itemView.findViewById(R.id.good_name);
            goodPrice = itemView.findViewById(R.id.good_price);
            goodImage = itemView.findViewById(R.id.good_image);
            btnbg = itemView.findViewById(R.id.btn_bg);
            item=itemView.findViewById(R.id.item);
        }


    }
}
