/*
 * Uses the same page layout as DefaultBannerAdapter, but each page holds an image entry from a
 * product detail reply and shows the picture named by its getProductImage.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.JCShoppingDetailBean;
import com.sy.shopping.utils.GlideLoad;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages of an enterprise product's detail pictures, one image per page.
 */
public class JCDetailBannerAdapter extends BannerAdapter<JCShoppingDetailBean.ProductBean.ImageBean, JCDetailBannerAdapter.BannerViewHolder> {
    private Context context;

    /**
     * The list goes to BannerAdapter, which pages through it. The context inflates pages and is
     * handed to GlideLoad for loading.
     */
    public JCDetailBannerAdapter(List<JCShoppingDetailBean.ProductBean.ImageBean> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_default_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, JCShoppingDetailBean.ProductBean.ImageBean data, int position, int size) {
        // Only the entry's image URL is used here; its other fields play no part in the page.
        GlideLoad.loadBanners(context, data.getProductImage(), holder.imageView);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(View view) {
            super(view);
            // Looked up once per holder, so binding a page only starts an image load.
            imageView = view.findViewById(R.id.img_banner);
        }
    }
}
