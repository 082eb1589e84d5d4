/*
 * Renders the category sidebar: each Classification becomes a row showing its name. The row whose
 * index equals flag gets a white background and a visible marker, while the rest get a grey
 * background. A tap only reports the row's position and id to the listener; the highlight moves
 * when the caller passes that position back through setFlag.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.Classification;

import java.util.ArrayList;
import java.util.List;

public class ClassifyLeftAdapter extends RecyclerView.Adapter<ClassifyLeftAdapter.ClassifyViewHolder> {

    private List<Classification> list = new ArrayList<>();
    private Context context;
    private OnClassifyItemClickListener listener;
    /**
     * Starts at 0, so the first category is highlighted before any setFlag call.
     */
    private int flag = 0;
    public ClassifyLeftAdapter(Context context,OnClassifyItemClickListener listener){
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<Classification> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Redraws only when the index actually changes. For example, with flag 0, setFlag(0) does
     * nothing and setFlag(2) highlights row 2.
     */
    public void setFlag(int flag){
        if ( this.flag != flag ){
            this.flag = flag;
            notifyDataSetChanged();
        }

    }

    @Override
    public ClassifyViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify_left, parent, false);
        return new ClassifyViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ClassifyViewHolder holder, int position) {
        if ( flag == position ){
            // Both branches set the background and the marker because recycled holders keep the
            // last row's styling.
            holder.rl_content.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.view_hint.setVisibility(View.VISIBLE);
        }else{
            holder.rl_content.setBackgroundColor(context.getResources().getColor(R.color.c_f1f1f1));
            holder.view_hint.setVisibility(View.GONE);
        }
        holder.tv_title.setText(list.get(position).getName());

        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id comes from the Classification at the position captured during this bind.
                listener.onItemClick(position,list.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClassifyItemClickListener{
        void onItemClick(int position,String id);
    }

    public class ClassifyViewHolder extends RecyclerView.ViewHolder{

        View view_hint;
        TextView tv_title;
        RelativeLayout rl_content;
        public ClassifyViewHolder( View itemView) {
            super(itemView);
            view_hint = itemView.findViewById(R.id.view_hint);
            tv_title = itemView.findViewById(R.id.tv_title);
            rl_content = itemView.findViewById(R.id.rl_content);
        }
    }
}
