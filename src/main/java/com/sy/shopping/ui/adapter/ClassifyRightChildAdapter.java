/*
 * Binds a category's TlBean children through the shared DefaultAdapter, inflating
 * item_classify_right_child for each cell. Each ClassifyRightChildHolder also receives the context
 * stored at construction.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.View;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.bean.Classification;
import com.sy.shopping.ui.holder.ClassifyRightChildHolder;

public class ClassifyRightChildAdapter extends DefaultAdapter<Classification.TlBean> {

    private Context context;
    public ClassifyRightChildAdapter(Context context){
        this.context = context;
    }

    @Override
    public BaseHolder<Classification.TlBean> getHolder(View v, int viewType) {
        return new ClassifyRightChildHolder(v,context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_classify_right_child;
    }
}
