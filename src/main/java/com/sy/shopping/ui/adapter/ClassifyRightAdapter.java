/*
 * Shows each top-level Classification as a titled section with a three-column grid of its child
 * TlBean items. Every bind gives the section's NoScrollRecyclerView a new GridLayoutManager and a
 * new ClassifyRightChildAdapter loaded with getTl(). That adapter receives the click listener
 * given at construction, so taps on child items go straight to the caller.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.bean.Classification;
import com.sy.shopping.widget.NewSpaceItemDecoration;
import com.sy.shopping.widget.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyRightAdapter extends RecyclerView.Adapter<ClassifyRightAdapter.ClassifyRightViewHilder> {

    private List<Classification> list = new ArrayList<>() ;
    private Context context;
    private DefaultAdapter.OnRecyclerViewItemClickListener listener;
    public ClassifyRightAdapter( Context context,DefaultAdapter.OnRecyclerViewItemClickListener listener){
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<Classification> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ClassifyRightViewHilder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify_right, parent, false);
        return new ClassifyRightViewHilder(view);
    }

    @Override
    public void onBindViewHolder(ClassifyRightViewHilder holder, int position) {
        holder.tv_name.setText(list.get(position).getName());
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        holder.recyclerView.setLayoutManager(manager);

        // Holders are recycled and item decorations accumulate on a RecyclerView, so the spacing
        // decoration is added only when none is present. Without this check, each rebind would add
        // another decoration and widen the gaps.
        if ( holder.recyclerView.getItemDecorationCount() == 0){
            holder.recyclerView.addItemDecoration(new NewSpaceItemDecoration(20, 3));
        }

        ClassifyRightChildAdapter adapter = new ClassifyRightChildAdapter(context);
        adapter.setOnItemClickListener(listener);
        holder.recyclerView.setAdapter(adapter);

        // A fresh child adapter per bind means nothing from a recycled holder's previous section
        // remains in the grid.
        adapter.setmInfos(list.get(position).getTl());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ClassifyRightViewHilder extends RecyclerView.ViewHolder{

        private TextView tv_name;
        private NoScrollRecyclerView recyclerView;
        public ClassifyRightViewHilder( View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
