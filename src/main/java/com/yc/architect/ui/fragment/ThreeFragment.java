/*
 * Tab of video courses. It shows a banner header, a four-column grid of three fixed categories,
 * and a two-column list loaded page by page from HttpData.qinganVideoClass with id "88". Tapping a
 * category opens DataListJzsActivity with type 2 and that category's title and id. Tapping a list
 * item turns it into a DetailsEntity of type Video and opens DetailsActivity. BaseRefreshFragment
 * drives the loading: getData sends the request with the current pageIndex and the inherited
 * httpListener, and onSuccess merges each result into mData.
 */
package com.yc.architect.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.architect.R;
import com.yc.architect.adapter.OneDataAdapter;
import com.yc.architect.adapter.TwoAdapter;
import com.yc.architect.entity.ArticleEntity;
import com.yc.architect.entity.DataTypeEnum;
import com.yc.architect.entity.DetailsEntity;
import com.yc.architect.http.response.HttpData;
import com.yc.architect.ui.DataListJzsActivity;
import com.yc.architect.ui.DetailsActivity;
import com.yc.basis.base.BaseRefreshFragment;
import com.yc.basis.satusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ThreeFragment extends BaseRefreshFragment {

    private RecyclerView rlvQg;
    private TwoAdapter qgAdapter;
    /**
     * Fixed category entries. The first id, "88", is also the id that getData requests for the
     * list.
     */
    private List<ArticleEntity> qgData = new ArrayList<>();

    private RecyclerView rlv;
    private OneDataAdapter adapter;
    private List<ArticleEntity> mData = new ArrayList<>();

    @Override
    protected void initView() {
        ImageView iv = findViewById(R.id.iv_one_banner);
        TextView desc = findViewById(R.id.tv_one_desc);
        TextView title = findViewById(R.id.tv_one_title);

        iv.setImageResource(R.drawable.banner_shiping);
        desc.setText("课程推荐");
        title.setText("视频");
        StatusBarUtil.setStatusBarHeight(title);

        // 全国推荐
        qgData.add(new ArticleEntity("88", R.drawable.yijian, "一建"));
        qgData.add(new ArticleEntity("105", R.drawable.erjian, "二建"));
        qgData.add(new ArticleEntity("118", R.drawable.jianlii, "监理工程师"));

        rlvQg = findViewById(R.id.rlv_one_qg);
        rlvQg.setLayoutManager(new GridLayoutManager(getContext(), 4));
        qgAdapter = new TwoAdapter(getContext(), qgData);
        rlvQg.setAdapter(qgAdapter);


        rlv = findViewById(R.id.rlv_two_data);
        // Nested scrolling is turned off for this list, which shares the layout with the banner
        // and the category grid.
        rlv.setNestedScrollingEnabled(false);
        rlv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new OneDataAdapter(getContext(), mData);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Positions index qgData directly. qgData is filled once in initView and never changed
        // afterwards, so its three entries stay in step with the grid.
        qgAdapter.setRecyclerOnIntemClickListener((view, position) -> {
            Intent intent = new Intent(getContext(), DataListJzsActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("title", qgData.get(position).title);
            intent.putExtra("id", qgData.get(position).id);
            startActivity(intent);
        });

        adapter.setRecyclerOnIntemClickListener((view, position) -> startDetailsActivity(mData.get(position)));
    }

    /**
     * data.id must parse as an int, or parseInt throws NumberFormatException and nothing opens;
     * for example, "88" becomes pid 88.
     */
    private void startDetailsActivity(ArticleEntity data) {
        DetailsEntity entity = new DetailsEntity();
        entity.pid = Integer.parseInt(data.id);
        entity.count = data.number;
        entity.desc = data.desc;
        entity.name = data.title;
        entity.banner = data.icon;
        entity.type = DataTypeEnum.Video;
        Intent intent = new Intent(getContext(), DetailsActivity.class);
        intent.putExtra("DetailsEntity", entity);
        startActivity(intent);
    }


    /**
     * autoRefresh runs on resume only while the list is empty, so pages already loaded are kept
     * when the user comes back from details.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mData.size() == 0) {
            autoRefresh();
        }
    }

    @Override
    protected void getData() {
        // The 0 argument and the id "88" are fixed; only pageIndex changes from page to page.
        HttpData.qinganVideoClass(pageIndex, 0, "88", httpListener);
    }

    @Override
    protected void onSuccess(boolean isRefresh, Object entity) {
        // A refresh replaces the list and a later page appends to it. entity must be a Collection
        // of ArticleEntity, both for the raw cast and for the later reads in startDetailsActivity.
        if (isRefresh) {
            mData.clear();
        }
        mData.addAll((Collection) entity);
        adapter.notifyDataSetChanged();
        removeLoadLayout();
    }

    @Override
    protected void onFailure(String error) {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_two;
    }

    @Override
    public void baseClick(View v) {
    }
}
