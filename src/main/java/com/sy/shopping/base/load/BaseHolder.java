/*
 * Base row holder: the constructor makes the whole row clickable and binds the subclass's
 * ButterKnife fields, setData fills them per row, and DefaultAdapter installs the listener that
 * onClick forwards to.
 */
package com.sy.shopping.base.load;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Row holder of DefaultAdapter: binds its @BindView fields to the row and reports row clicks.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OnViewClickListener mOnViewClickListener;

    public BaseHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        ButterKnife.bind(this, itemView);
    }

    public abstract void setData(T data, int position);

    @Override
    public void onClick(View view) {
        // Null until DefaultAdapter sets it. getAdapterPosition may be NO_POSITION for a row being
        // removed, which the adapter filters out.
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onViewClick(view, getAdapterPosition());
        }
    }

    void setOnItemClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

    interface OnViewClickListener {
        void onViewClick(View view, int position);
    }
}
