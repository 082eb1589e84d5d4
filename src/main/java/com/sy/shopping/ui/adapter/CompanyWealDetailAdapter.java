/*
 * Binds package products (PackageDetail.ProductBean) into rows with a logo, a title and a spec
 * view. The item's has_spec value decides whether the spec view shows. Taps on the spec view pass
 * the item and that view to specClick, so the listener can act on it. Taps on the row pass only
 * the item's HTML product value to itemClick.
 */
package com.sy.shopping.ui.adapter;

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
import com.sy.shopping.ui.bean.PackageDetail;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.List;

public class CompanyWealDetailAdapter extends RecyclerView.Adapter<CompanyWealDetailAdapter.CompanyWealDetailHolder> {
    /**
     * Empty until setData, which stores the caller's list without copying it.
     */
    private List<PackageDetail.ProductBean> data = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public CompanyWealDetailAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<PackageDetail.ProductBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CompanyWealDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_weal_good, parent, false);
        return new CompanyWealDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyWealDetailHolder holder, final int position) {
        GlideLoad.loadImg(context, data.get(position).getPic(), holder.logo);
        holder.title.setText(data.get(position).getName());
        // A null or "0" has_spec hides the spec view, and any other string, such as "1", shows it.
        // The null test comes first so that equals is never called on null.
        if (data.get(position).getHas_spec() == null || data.get(position).getHas_spec().equals("0")) {
            holder.spec.setVisibility(View.GONE);
        } else {
            holder.spec.setVisibility(View.VISIBLE);
        }
        // The listener is attached whatever the visibility, but a GONE view receives no taps.
        holder.spec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.specClick(data.get(position), holder.spec);
            }
        });

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClick(data.get(position).getHtmlProduct());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CompanyWealDetailHolder extends RecyclerView.ViewHolder {

        private ImageView logo;
        private TextView title;
        private TextView spec;
        private RelativeLayout item;

        public CompanyWealDetailHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.logo);
            title = itemView.findViewById(R.id.title);
            spec = itemView.findViewById(R.id.spec);
            item = itemView.findViewById(R.id.item);
        }
    }

    public interface OnItemClickListener {
        void specClick(PackageDetail.ProductBean info, TextView spec_tv);

        void itemClick(String htmlurl);
    }


}
