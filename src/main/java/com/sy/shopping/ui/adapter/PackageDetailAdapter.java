/*
 * Lists the products of a package as tappable rows showing image and name, and reports each tap to
 * OnPackDetailListener with the product id. Data arrives through setData, which swaps the list and
 * redraws; the list is empty until then, so no rows appear.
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
import com.sy.shopping.ui.bean.DetailBean;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.List;

public class PackageDetailAdapter extends RecyclerView.Adapter<PackageDetailAdapter.PackageDetailHolder> {

    private Context context;
    private OnPackDetailListener listener;

    /**
     * Gets the id of the tapped product; this adapter always passes true for isClick.
     */
    public interface OnPackDetailListener {
        void OnPackDetailClick(String productId, boolean isClick);
    }

    private List<DetailBean.ProductBean> data = new ArrayList<>();

    public PackageDetailAdapter(Context context, OnPackDetailListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the given list itself rather than a copy, and redraws all rows.
     */
    public void setData(List<DetailBean.ProductBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public PackageDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_weal_good, parent, false);
        return new PackageDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(PackageDetailHolder holder, int position) {
        GlideLoad.loadImg(context, data.get(position).getPic(), holder.logo);
        holder.title.setText(data.get(position).getName());
        // The shared row layout has a spec line that this list does not fill, so it is hidden on
        // every bind.
        holder.spec.setVisibility(View.GONE);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends getId of the row's product, not its SKU or name, together with true.
                listener.OnPackDetailClick(data.get(position).getId(), true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class PackageDetailHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView title;
        private TextView spec;
        private RelativeLayout item;

        public PackageDetailHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            title = (TextView) itemView.findViewById(R.id.title);
            spec = (TextView) itemView.findViewById(R.id.spec);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
        }
    }
}
