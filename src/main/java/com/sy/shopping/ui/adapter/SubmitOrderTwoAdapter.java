/*
 * Fills the horizontal thumbnail strip of a multi-product shop row, binding only each product's
 * picture through GlideLoad. It sets no listeners; taps on the strip are handled by the touch
 * listener that SubmitOrderAdapter puts on the RecyclerView.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.ShopCartNew;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.List;

public class SubmitOrderTwoAdapter extends RecyclerView.Adapter<SubmitOrderTwoAdapter.SubmitOrderTwoHolder> {

    private List<ShopCartNew.ProductBean> data = new ArrayList<>();
    private Context context;

    public SubmitOrderTwoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Called once from each parent bind with that shop's product list, kept by reference.
     */
    public void setData(List<ShopCartNew.ProductBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public SubmitOrderTwoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while images load with the context passed to the
        // constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_submit_order_two, parent, false);
        return new SubmitOrderTwoHolder(view);
    }

    @Override
    public void onBindViewHolder(SubmitOrderTwoHolder holder, final int position) {
        // Only the picture is bound; name, price and count are not shown in this strip.
        GlideLoad.loadImg(context, data.get(position).getPic(), holder.image);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class SubmitOrderTwoHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public SubmitOrderTwoHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.image);
        }
    }
}
