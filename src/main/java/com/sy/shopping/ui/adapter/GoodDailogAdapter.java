/*
 * Shows ChangeRecordBean.ProductBean entries as rows with a picture, a name, specifications text
 * and a button. setData swaps in a new list by reference and redraws all rows. Each row's button
 * hands that row's whole bean to GoodDailogListener.checkLogistics, so the listener receives every
 * field of the product rather than just an id.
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

public class GoodDailogAdapter extends RecyclerView.Adapter<GoodDailogAdapter.GoodDailogHolder> {
    private Context context;
    private GoodDailogListener listener;
    /**
     * Starts as an empty list, so no rows appear until setData is called.
     */
    private List<ChangeRecordBean.ProductBean> data = new ArrayList<>();

    public GoodDailogAdapter(Context context, GoodDailogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<ChangeRecordBean.ProductBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public GoodDailogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_special_record_good_item, parent, false);
        return new GoodDailogHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodDailogHolder holder, final int position) {
        GlideLoad.loadImg(context, data.get(position).getPic(), holder.logo);
        holder.title.setText(data.get(position).getName());
        holder.tv_specification.setText(data.get(position).getSpecifications());
        holder.btn_wuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is looked up with the position captured at bind time and passed on as
                // it is.
                listener.checkLogistics(data.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface GoodDailogListener {
        void checkLogistics(ChangeRecordBean.ProductBean beanx);
    }

    public class GoodDailogHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private Button btn_wuliu;
        private TextView title;
        private TextView tv_specification;

        public GoodDailogHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            title = (TextView) itemView.findViewById(R.id.title);
            tv_specification = (TextView) itemView.findViewById(R.id.tv_specification);
            btn_wuliu = (Button) itemView.findViewById(R.id.btn_wuliu);
        }
    }
}
