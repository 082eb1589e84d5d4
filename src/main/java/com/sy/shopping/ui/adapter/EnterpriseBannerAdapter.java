/*
 * Feeds JcBannerBean items to the banner library's BannerAdapter, which calls onCreateHolder to
 * make views and onBindView with each item. Each page is one ImageView from item_default_banner,
 * filled by GlideLoad.loadBanners with the item's images. A tap hands the item's title, link URL
 * and link type flag to the OnBannerClickListener.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.JcBannerBean;
import com.sy.shopping.utils.GlideLoad;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class EnterpriseBannerAdapter extends BannerAdapter<JcBannerBean, EnterpriseBannerAdapter.BannerViewHolder> {
    private Context context;
    private OnBannerClickListener listener;

    public EnterpriseBannerAdapter(List<JcBannerBean> datas, Context context, OnBannerClickListener listener) {
        super(datas);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        //自定义的布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_default_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, JcBannerBean data, int position, int size) {
        // onBindView receives the item itself, so the click handler reads data directly instead of
        // looking it up by position.
        GlideLoad.loadBanners(context, data.getImages(), holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(data.getTitle(), data.getLink_url(), data.isLink_type());
            }
        });
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_banner);
        }
    }

    /**
     * linkType is the bean's isLink_type flag, passed on unchanged; what each value means is left
     * to the listener.
     */
    public interface OnBannerClickListener {
        void onItemClick(String title, String linkUrl, boolean linkType);
    }
}
