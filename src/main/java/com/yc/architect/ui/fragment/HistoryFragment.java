/*
 * Two-column grid of records read from the local database through DBHelper, filtered by the type
 * and count given to setType. The list is reloaded on every onResume, so coming back from the
 * detail screen shows current rows. An empty result shows the no-message view, and a tap opens
 * DetailsActivity with the tapped entity as a "DetailsEntity" extra.
 */
package com.yc.architect.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.architect.R;
import com.yc.architect.adapter.HistoryAdapter;
import com.yc.architect.db.DBHelper;
import com.yc.architect.entity.DetailsEntity;
import com.yc.architect.ui.DetailsActivity;
import com.yc.basis.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment {

    private DBHelper dbHelper;
    private HistoryAdapter adapter;
    private List<DetailsEntity> mData = new ArrayList<>();

    private RecyclerView rlv;
    private TextView noMsg;

    private int type;
    private int count;

    /**
     * Call this before the fragment resumes, because onResume passes count and type to
     * getDataEntities. If it is never called, both stay 0.
     */
    public void setType(int type, int count) {
        this.type = type;
        this.count = count;
    }

    @Override
    protected void initView() {
        dbHelper = new DBHelper(getContext());
        noMsg = findViewById(R.id.tv_history_noMsg);
        rlv = findViewById(R.id.rlv_history);
        rlv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new HistoryAdapter(getContext(), mData);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        adapter.setRecyclerOnIntemClickListener((view, position) -> startDetailsActivity(mData.get(position)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // mData is the list the adapter was built with, so it is emptied and refilled in place
        // rather than replaced.
        mData.clear();
        mData.addAll(dbHelper.getDataEntities(count, type));
        adapter.notifyDataSetChanged();

        if (mData.size() == 0) {
            noMsg.setVisibility(View.VISIBLE);
        } else {
            noMsg.setVisibility(View.GONE);
        }
    }

    private void startDetailsActivity(DetailsEntity entity) {
        Intent intent = new Intent(getContext(), DetailsActivity.class);
        intent.putExtra("DetailsEntity", entity);
        startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_history;
    }

    @Override
    public void baseClick(View v) {

    }

    @Override
    public void onDestroyView() {
        // The helper is closed together with the view, matching its creation in initView.
        dbHelper.close();
        super.onDestroyView();
    }
}
