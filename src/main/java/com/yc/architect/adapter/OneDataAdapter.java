/*
 * Lists ArticleEntity items in the same row layout as the history list, binding the title as text
 * and the icon url as a rounded Glide image. The image is shown at half resolution first, then at
 * full size.
 */
package com.yc.architect.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yc.architect.R;
import com.yc.architect.entity.ArticleEntity;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.CenterCropRoundCornerTransform;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DeviceUtils;

import java.util.List;

/**
 * 数据 第一层级Adapter
 */
public class OneDataAdapter extends CommonRecyclerAdapter<ArticleEntity> {

    private int type;
    /**
     * Center-crop with 5dp rounded corners, zwt while loading, mr_tu_da on failure and no fade-in,
     * reused for every row.
     */
    RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(DeviceUtils.dip2px(5))).placeholder(R.drawable.zwt).error(R.drawable.mr_tu_da).dontAnimate();

    public OneDataAdapter(Context context, List<ArticleEntity> data) {
        super(context, data, R.layout.fragment_one_data_item);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void convert(RecyclerViewHolder holder, ArticleEntity dataEntity, int position) {
        ImageView iv_icon = holder.getView(R.id.iv_one_data_item_icon);
        TextView tv_name = holder.getView(R.id.tv_one_data_item_name);
        tv_name.setText(dataEntity.title);
        // An empty icon clears the view, so a recycled row does not show another article's
        // picture.
        if (!DataUtils.isEmpty(dataEntity.icon)) {
            Glide.with(mContext).load(dataEntity.icon).thumbnail(0.5f).apply(requestOptions).into(iv_icon);
        } else {
            Glide.with(mContext).clear(iv_icon);
        }
        // Type 1 allows three lines of title; other types leave the line limit the layout or an
        // earlier bind set.
        if (type == 1) {
            tv_name.setMaxLines(3);
        }
    }
}
