/*
 * Shows one picture per EnterpriseCardSubmitBean.ItemBean, taken from the first entry of that
 * item's image list. setData swaps in the caller's list and redraws. The list starts empty, so
 * nothing is shown before setData.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sy.shopping.R;
import com.sy.shopping.ui.bean.EnterpriseCardSubmitBean;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.List;

public class JCSubmitOrderTwoAdapter extends RecyclerView.Adapter<JCSubmitOrderTwoAdapter.SubmitOrderTwoHolder> {
    private Context context;
    private List<EnterpriseCardSubmitBean.ItemBean> data = new ArrayList<>();

    public JCSubmitOrderTwoAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<EnterpriseCardSubmitBean.ItemBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public SubmitOrderTwoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_submit_order_two, parent, false);
        return new SubmitOrderTwoHolder(view);
    }

    @Override
    public void onBindViewHolder(final SubmitOrderTwoHolder holder, final int position) {
        // Only the first image is shown. A null or empty image list makes no load, and the row's
        // picture is cleared.
        if (data.get(position).getProductImage() != null && data.get(position).getProductImage().size() > 0) {
            GlideLoad.loadImg(context, data.get(position).getProductImage().get(0), holder.image);
        } else {
            // Clearing also cancels any pending load for this view, so a recycled row neither
            // keeps nor later receives the previous item's image.
            Glide.with(context).clear(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds only the image view; no click handling is attached to these rows.
     */
    public class SubmitOrderTwoHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public SubmitOrderTwoHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
        }
    }
}
