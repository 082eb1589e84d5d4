/*
 * Feeds BannerChildBean items to a carousel from the com.youth.banner library. Each page inflates
 * item_default_banner and hands the item's images and the page's ImageView to
 * GlideLoad.loadBanners. Taps on a page are reported through OnBannerClickListener.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.BannerBean;
import com.sy.shopping.utils.GlideLoad;

import java.util.List;

public class BannerAdapter extends com.youth.banner.adapter.BannerAdapter<BannerBean.BannerChildBean, BannerAdapter.BannerViewHolder> {

    private Context context;
    private OnBannerClickListener listener;

    /**
     * The data list goes to the library's base adapter. The context is kept for inflating pages
     * and loading images. The listener must be non-null because every page tap calls it.
     */
    public BannerAdapter(List<BannerBean.BannerChildBean> datas,Context context,OnBannerClickListener listener) {
        super(datas);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_default_banner,parent,false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean.BannerChildBean data, int position, int size) {
        GlideLoad.loadBanners(context,data.getImages(),holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the tapped item's title, link URL, type, link type and id, so the
                // caller can decide where the banner leads without holding the list itself.
                listener.onItemClick(data.getTitle(),data.getLink_url(),data.getType(),data.getLink_type(),data.getId());
            }
        });
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BannerViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.img_banner);
        }
    }

    /**
     * 点击事件监听器
     */
    public interface OnBannerClickListener {

        void onItemClick(String title, String linkUrl, int type, String linkType, String id);
    }


}
