/*
 * Shows a list of records, each with the first product's image, the package name, the time and the
 * order number, plus a button that hands the record to PackageRecordListener.lookLogistics.
 * setData replaces the list, addData appends a further batch to it, and both redraw every row.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.ChangeRecordBean;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.List;

public class PackageRecordAdapter extends RecyclerView.Adapter<PackageRecordAdapter.PackageRecordHolder> {

    private Context context;

    private List<ChangeRecordBean> data = new ArrayList<>();
    private PackageRecordListener listener;

    public interface PackageRecordListener {
        void lookLogistics(ChangeRecordBean bean);
    }

    public PackageRecordAdapter(Context context, PackageRecordListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the list reference; later addData calls append into this same list, so the list
     * passed here must allow additions.
     */
    public void setData(List<ChangeRecordBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever list is current, including the initial empty ArrayList, and redraws all
     * rows rather than only the new range.
     */
    public void addData(List<ChangeRecordBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public PackageRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_package_record, parent, false);
        return new PackageRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(PackageRecordHolder holder, int position) {
        // Only the first product's picture is used, so each record's product list must hold at
        // least one entry or get(0) throws.
        GlideLoad.loadImg(context, data.get(position).getProduct().get(0).getPic(), holder.pic);
        holder.tv_packagename.setText(data.get(position).getName());
        holder.tv_data.setText(data.get(position).getTime());
        holder.tv_ordernum.setText(data.get(position).getOrdernum());
        // The logistics button passes the whole record to the listener, not just its order number.
        holder.btn_wuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.lookLogistics(data.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class PackageRecordHolder extends RecyclerView.ViewHolder {
        private ImageView pic;
        private TextView tv_packagename;
        private TextView tv_data;
        private Button btn_wuliu;
        private TextView tv_ordernum;

        public PackageRecordHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.pic);
            tv_packagename = (TextView) itemView.findViewById(R.id.tv_packagename);
            tv_data = (TextView) itemView.findViewById(R.id.tv_data);
            btn_wuliu = (Button) itemView.findViewById(R.id.btn_wuliu);
            tv_ordernum = (TextView) itemView.findViewById(R.id.tv_ordernum);
        }
    }
}
