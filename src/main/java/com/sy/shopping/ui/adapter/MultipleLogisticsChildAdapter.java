/*
 * Shows a list of package entries, each row loading the entry's image through GlideLoad and
 * putting its name into the title text. The list starts empty and is replaced as a whole by
 * setData, which then redraws every row, so the row count always follows whatever list was last
 * handed in.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.LogisticsDetail;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.List;

public class MultipleLogisticsChildAdapter extends RecyclerView.Adapter<MultipleLogisticsChildAdapter.MultipleLogisticsChildHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 and nothing is drawn before setData is
     * first called.
     */
    private List<LogisticsDetail.PackageListBean> data=new ArrayList<>();
    private Context context;

    public MultipleLogisticsChildAdapter(Context context){
        this.context=context;
    }

    /**
     * Keeps the caller's list object itself, so later edits to that list reach the screen only
     * after another notify call; passing null makes getItemCount throw.
     */
    public void setData(List<LogisticsDetail.PackageListBean> data){
        this.data=data;
        notifyDataSetChanged();
    }

    @Override
    public MultipleLogisticsChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_multiple_logistics_child,parent,false);
        return new MultipleLogisticsChildHolder(view);
    }

    @Override
    public void onBindViewHolder(MultipleLogisticsChildHolder holder, int position) {
        // Image and name are both read from the same position in data.
        GlideLoad.loadImg(context,data.get(position).getImage(),holder.img_picture);
        holder.tv_title.setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MultipleLogisticsChildHolder extends RecyclerView.ViewHolder{
        ImageView img_picture;
        TextView tv_title;
        TextView tv_enterprise;
        public MultipleLogisticsChildHolder(View itemView) {
            super(itemView);
            img_picture=itemView.findViewById(R.id.img_picture);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_enterprise=itemView.findViewById(R.id.tv_enterprise);
        }
    }
}
