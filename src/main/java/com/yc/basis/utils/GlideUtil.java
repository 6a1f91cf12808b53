package com.yc.basis.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.R;

public class GlideUtil {

    public static void loadImage(String url, ImageView iv) {
        Glide.with(iv).load(url).into(iv);
    }

    /**
     * 圆角图片
     */
    public static void filletPhoto(String url, int placeholder, ImageView iv, int radiusDp) {
        RequestOptions options = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(DeviceUtils.dip2px(radiusDp)))
                .placeholder(placeholder).error(placeholder);
        Glide.with(iv).load(url).apply(options).into(iv);
    }

    public static void loadImageGif(int res, ImageView iv) {
        Glide.with(iv).asGif().load(res).into(iv);
    }

    /**
     * 圆形头像
     */
    public static void userPhoto(String url, ImageView iv) {
        Glide.with(iv).load(url).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.user_default).error(R.drawable.user_default)).into(iv);
    }
}
