package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.View;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.holder.PictureHolder;

import java.util.List;

/**
 * Grid of review pictures. A tap reports the whole list and the tapped index, so the caller can
 * open the photo browser there.
 */
public class PictureAdapter extends DefaultAdapter<String> {
    private Context context;
    private List<String> list;

    public PictureAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        setOnItemClickListener((view, viewType, data, position) -> listener.onItemClick(list, position));
    }

    public void setData(List<String> list) {
        this.list = list;
        setmInfos(list);
    }

    @Override
    public BaseHolder<String> getHolder(View v, int viewType) {
        return new PictureHolder(v, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_picture;
    }

    public interface OnItemClickListener {
        void onItemClick(List<String> list, int i);
    }
}
