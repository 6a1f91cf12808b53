/*
 * Shows history DetailsEntity items in the fragment_one_data_item layout, with the name as text
 * and, for video entries, the banner as a rounded thumbnail; setType(1) limits names to three
 * lines.
 */
package com.yc.architect.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yc.architect.R;
import com.yc.architect.entity.DataTypeEnum;
import com.yc.architect.entity.DetailsEntity;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.CenterCropRoundCornerTransform;
import com.yc.basis.utils.DeviceUtils;

import java.util.List;

public class HistoryAdapter extends CommonRecyclerAdapter<DetailsEntity> {

    private int type;
    /**
     * Center-crop with 5dp rounded corners, zwt while loading, mr_tu_da on failure and no fade-in;
     * one instance is shared by every bind.
     */
    RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(DeviceUtils.dip2px(5))).placeholder(R.drawable.zwt).error(R.drawable.mr_tu_da).dontAnimate();

    public HistoryAdapter(Context context, List<DetailsEntity> data) {
        super(context, data, R.layout.fragment_one_data_item);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void convert(RecyclerViewHolder holder, DetailsEntity dataEntity, int position) {
        ImageView iv_icon = holder.getView(R.id.iv_one_data_item_icon);
        TextView tv_name = holder.getView(R.id.tv_one_data_item_name);
        tv_name.setText(dataEntity.name);
        // Only Video entries load an image, first at half resolution; for audio entries the icon
        // view is left untouched.
        if (dataEntity.type == DataTypeEnum.Video) {
            Glide.with(mContext).load(dataEntity.banner).thumbnail(0.5f).apply(requestOptions).into(iv_icon);
        }
        // Type 1 allows three lines of name; no other type resets the limit here.
        if (type == 1) {
            tv_name.setMaxLines(3);
        }
    }
}
