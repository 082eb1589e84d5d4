/*
 * Subclasses supply a layout and a holder for each view type. onCreateViewHolder inflates the
 * layout, wraps it and wires the holder's click to the item listener with that row's item, and
 * onBindViewHolder hands each row its item from mInfos.
 */
package com.sy.shopping.base.load;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over mInfos: rows come from getLayoutId, are bound by the holder from
 * getHolder, and a row click goes to the OnRecyclerViewItemClickListener.
 */
public abstract class DefaultAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    protected List<T> mInfos = new ArrayList<>();
    protected OnRecyclerViewItemClickListener<T> mOnItemClickListener;

    public abstract BaseHolder<T> getHolder(View v, int viewType);

    public abstract int getLayoutId(int viewType);

    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        BaseHolder<T> holder = getHolder(view, viewType);
        // viewType is captured per holder, so a click reports the type the row was created with.
        holder.setOnItemClickListener((v, position) -> {
            // Drops clicks on rows being removed (NO_POSITION) or whose position no longer fits a
            // shortened list, e.g. position 5 after the list shrank to 3 items.
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION && position < getItemCount()) {
                mOnItemClickListener.onItemClick(v, viewType, mInfos.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder<T> holder, int position) {
        holder.setData(mInfos.get(position), position);
    }

    @Override
    public int getItemCount() {
        // setmInfos accepts null, which counts as an empty list here.
        return mInfos == null ? 0 : mInfos.size();
    }

    public void setmInfos(List<T> infos) {
        // Keeps the caller's list object itself and redraws every row; after changing that list
        // the caller must call setmInfos again or notify.
        this.mInfos = infos;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mInfos == null ? null : mInfos.get(position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener<T> {
        void onItemClick(View view, int viewType, T data, int position);
    }
}
