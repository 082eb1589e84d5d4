/*
 * Builds the order confirmation list, with one row per shop showing the shop name, a note field
 * and a summary of its products. A shop with one product gets the detailed layout ll_one. A shop
 * with any other number of products gets ll_two, a horizontal strip of thumbnails from
 * SubmitOrderTwoAdapter plus an item count. Typed notes are kept in mMessages, put back into the
 * EditText on every bind and read out with getMessage. Each holder records its bound position so
 * that its single TextWatcher writes under the right shop. Taps on either layout go to
 * OnItemClickListener, and touches on the thumbnail strip are passed on as taps on ll_two.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.ShopCartNew;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitOrderAdapter extends RecyclerView.Adapter<SubmitOrderAdapter.SubmitOrderHolder> {

    private List<ShopCartNew> data = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;
    /** Note typed for each shop, keyed by the shop, so it stays with its shop when setmInfos drops rows. */
    private final Map<ShopCartNew.ShopsBean, String> mMessages = new HashMap<>();

    public SubmitOrderAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the list by reference without clearing mMessages; note lookup relies on ShopsBean's
     * equals and hashCode.
     */
    public void setmInfos(List<ShopCartNew> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<ShopCartNew> getInfos() {
        return data;
    }

    @Override
    public SubmitOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_submit_order, parent, false);
        return new SubmitOrderHolder(view);
    }

    @Override
    public void onBindViewHolder(final SubmitOrderHolder holder, final int position) {
        // Must run before et_message.setText: setText fires the holder's TextWatcher, which stores
        // the text under data.get(boundPosition). With the old position still set, this row's note
        // would be written under the previously bound shop.
        holder.boundPosition = position;
        // No stored note shows as an empty field.
        String note = mMessages.get(data.get(position).getShops());
        holder.et_message.setText(note == null ? "" : note);
        holder.tv_name.setText(data.get(position).getShops().getSname());
        // With a null product list both layouts are hidden.
        if (data.get(position).getProduct() != null) {
            // Only a list of exactly one product takes this branch; any other size, including 0,
            // takes the strip layout.
            if (data.get(position).getProduct().size() == 1) {//判断商品的数量，如果数量为1，则布局为一个布局
                holder.ll_one.setVisibility(View.VISIBLE);
                holder.ll_two.setVisibility(View.GONE);
                holder.tv_title.setText(data.get(position).getProduct().get(0).getName());
                GlideLoad.loadImg(context, data.get(position).getProduct().get(0).getPic(), holder.img_icon);
                if (data.get(position).getProduct().get(0).getSpecifications() != null) {
                    if (data.get(position).getProduct().get(0).getSpecifications().length() == 0) {
                        holder.tv_card.setVisibility(View.INVISIBLE);
                    } else {
                        holder.tv_card.setVisibility(View.VISIBLE);
                        holder.tv_card.setText(data.get(position).getProduct().get(0).getSpecifications());
                    }
                } else {
                    holder.tv_card.setVisibility(View.INVISIBLE);
                }
                holder.tv_price.setText("￥" + data.get(position).getProduct().get(0).getPrice());
                // Shows the quantity with an x prefix, e.g. a num of 2 reads "x2".
                holder.tv_add.setText("x" + data.get(position).getProduct().get(0).getNum());
            } else {//如果数量不为1，则布局为二个布局，设置为水平方向RecyclerView
                holder.ll_one.setVisibility(View.GONE);
                holder.ll_two.setVisibility(View.VISIBLE);
                // E.g. a shop with three products shows "共3件".
                holder.tv_count.setText("共" + data.get(position).getProduct().size() + "件");
                LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                holder.recyclerView.setLayoutManager(manager);
                // A new child adapter on each bind so a recycled strip never shows another shop's
                // thumbnails.
                SubmitOrderTwoAdapter adapter = new SubmitOrderTwoAdapter(context);
                holder.recyclerView.setAdapter(adapter);
                adapter.setData(data.get(position).getProduct());
            }
        } else {
            holder.ll_one.setVisibility(View.GONE);
            holder.ll_two.setVisibility(View.GONE);
        }
        holder.ll_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the shop's first product; this listener is set even when ll_one is hidden.
                listener.onOneClick(data.get(position).getProduct().get(0));
            }
        });


        holder.ll_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the ll_two view itself along with the whole shop entry.
                listener.onTwoClick(holder.ll_two, data.get(position));
            }
        });

        // The nested RecyclerView takes the touches, so taps on thumbnails never reach ll_two.
        // ACTION_UP is forwarded as a click on ll_two, and returning false leaves scrolling
        // working. A drag that ends with ACTION_UP does not trigger the click.
        holder.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP
                        && holder.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    holder.ll_two.performClick();
                }
                return false;
            }
        });
    }

    /**
     * Returns the trimmed note typed in et_message for the shop at this position.
     */
    public String getMessage(int position) {
        // Trims only on read, e.g. a stored "  gift wrap " comes back as "gift wrap"; a shop with
        // no note gives "".
        String note = mMessages.get(data.get(position).getShops());
        return note == null ? "" : note.trim();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onOneClick(ShopCartNew.ProductBean bean);

        void onTwoClick(View v, ShopCartNew bean);
    }

    public class SubmitOrderHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_one;
        LinearLayout ll_two;
        TextView tv_name;
        TextView tv_title;
        RecyclerView recyclerView;
        ImageView img_icon;
        TextView tv_card;
        TextView tv_price;
        TextView tv_add;
        TextView tv_count;
        EditText et_message;
        /**
         * Stays -1 until the first bind, so edits before then are not stored.
         */
        int boundPosition = -1;

        public SubmitOrderHolder(View itemView) {
            super(itemView);
            this.ll_one = itemView.findViewById(R.id.ll_one);
            this.ll_two = itemView.findViewById(R.id.ll_two);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_title = itemView.findViewById(R.id.tv_title);
            this.recyclerView = itemView.findViewById(R.id.recyclerView);
            this.img_icon = itemView.findViewById(R.id.img_icon);
            this.tv_card = itemView.findViewById(R.id.tv_card);
            this.tv_price = itemView.findViewById(R.id.tv_price);
            this.tv_add = itemView.findViewById(R.id.tv_add);
            this.tv_count = itemView.findViewById(R.id.tv_count);
            this.et_message = itemView.findViewById(R.id.et_message);
            // Added once per holder; the watcher reads boundPosition each time text changes, so it
            // follows the holder across rebinds instead of keeping the position from creation.
            this.et_message.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (boundPosition >= 0) {
                        // Stores the raw text, including spaces, keyed by the shop of the row this
                        // holder currently shows.
                        mMessages.put(data.get(boundPosition).getShops(), s.toString());
                    }
                }
            });
        }
    }
}
