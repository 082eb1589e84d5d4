package com.sy.shopping.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide calls used by the screens. url is anything Glide loads: a URL or file path, a File, a Uri.
 */
public class GlideLoad {
    public static void loadImg(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Banner pictures fill their frame, cropped to it.
     */
    public static void loadBanners(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /**
     * Drops the memory cache now and the disk cache on a worker thread (Glide forbids that on
     * the main thread).
     */
    public static void clearCache(Context context) {
        final Glide glide = Glide.get(context);
        glide.clearMemory();
        new Thread(glide::clearDiskCache).start();
    }
}
