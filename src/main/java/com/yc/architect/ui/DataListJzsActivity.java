/*
 * Lists the articles of one category in a two-column grid, using the refresh and paging of
 * BaseRefreshActivity. The category id, title and type come in as Intent extras. Each page from
 * HttpData.qinganVideoClass replaces the list on refresh and is appended otherwise, and a tap
 * opens DetailsActivity with a DetailsEntity built from the tapped article.
 */
package com.yc.architect.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.architect.R;
import com.yc.architect.adapter.OneDataAdapter;
import com.yc.architect.entity.ArticleEntity;
import com.yc.architect.entity.DataTypeEnum;
import com.yc.architect.entity.DetailsEntity;
import com.yc.architect.http.response.HttpData;
import com.yc.basis.base.BaseRefreshActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表数据
 */
public class DataListJzsActivity extends BaseRefreshActivity {

    private TextView noMsg;
    private RecyclerView rlv;
    private OneDataAdapter adapter;
    private List<ArticleEntity> mData = new ArrayList<>();
    private int type;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_data_list);
        noMsg = findViewById(R.id.tv_data_list_noMsg);
        // Defaults to 2 when the extra is missing, which later maps every item to
        // DataTypeEnum.Video.
        type = getIntent().getIntExtra("type", 2);

        rlv = findViewById(R.id.rlv_data_list);
        rlv.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new OneDataAdapter(this, mData);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        setTitleText(getIntent().getStringExtra("title"));
        autoRefresh();

        adapter.setRecyclerOnIntemClickListener((view, position) -> startDetailsActivity(mData.get(position)));
    }

    /**
     * 开始详情页-文章跳转
     *
     * @param entity 文章实体
     */
    private void startDetailsActivity(ArticleEntity entity) {
        DetailsEntity detailsEntity = new DetailsEntity();
        // entity.id must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException and the details screen is not opened.
        detailsEntity.pid = Integer.parseInt(entity.id);
        detailsEntity.count = entity.number;
        detailsEntity.desc = entity.desc;
        detailsEntity.name = entity.title;
        detailsEntity.banner = entity.icon;
        // Only 2 gives Video; any other type, such as 1, gives Audio.
        if (type == 2) {
            detailsEntity.type = DataTypeEnum.Video;
        } else {
            detailsEntity.type = DataTypeEnum.Audio;
        }
        Intent intent = new Intent(this, DetailsActivity.class);
        intent.putExtra("DetailsEntity", detailsEntity);
        startActivity(intent);
    }

    @Override
    public void baseClick(View view) {

    }

    @Override
    protected void getData() {
        // pageIndex comes from the base class, and the category id is read again from the Intent
        // on every page request.
        HttpData.qinganVideoClass(pageIndex, 0, getIntent().getStringExtra("id"), httpListener);
    }

    @Override
    protected void onSuccess(boolean isRefresh, Object data) {
        if (isRefresh)
            mData.clear();
        // data must be a non-null collection of ArticleEntity, because the cast is unchecked.
        mData.addAll((Collection<? extends ArticleEntity>) data);
        adapter.notifyDataSetChanged();
        // 无数据提示文字
        if (mData.size() == 0) {
            noMsg.setVisibility(View.VISIBLE);
        } else {
            noMsg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFailure(String msg) {
    }
}
