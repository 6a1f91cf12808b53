/*
 * Binds ArticleEntity items into fragment_two_item, setting the title text and an icon taken from
 * the entity's number field.
 */
package com.yc.architect.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.architect.R;
import com.yc.architect.entity.ArticleEntity;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;

import java.util.List;

/**
 * Fragment 第二层级Adapter
 */
public class TwoAdapter extends CommonRecyclerAdapter<ArticleEntity> {

    public TwoAdapter(Context context, List<ArticleEntity> data) {
        super(context, data, R.layout.fragment_two_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, ArticleEntity dataEntity, int position) {
        ImageView iv_icon = holder.getView(R.id.iv_two_item_icon);
        TextView tv_name = holder.getView(R.id.tv_two_item_name);
        // number is passed as a drawable resource id, so it must hold an R.drawable value rather
        // than a count.
        iv_icon.setImageResource(dataEntity.number);
        tv_name.setText(dataEntity.title);
    }
}
