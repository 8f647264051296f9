/*
 * Loads remote images into ImageViews through Glide, caching both original and transformed data on
 * disk and showing default_pic on error. loadImage also shows default_pic while loading.
 * loadCircleImage instead resizes to size by size pixels, crops to a circle and has no
 * placeholder.
 */
package com.soldetia.app.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.soldetia.app.R;

/**
 * 用 Glide 加载网络图片
 */
public class GlideImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic))
                .into(imageView);
    }

    //加载圆形图片，size 为宽高
    public static void loadCircleImage(Context context, String url, ImageView imageView, int size) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(size, size).circleCrop().error(R.mipmap.default_pic))
                .into(imageView);
    }
}
