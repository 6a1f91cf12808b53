package com.yc.basis.base;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yc.basis.R;
import com.yc.basis.http.BaseHttpListener;

/**
 * 下拉刷新（第1页）与上拉加载（下一页）
 */
public abstract class BaseRefreshActivity extends BasisBaseActivity {
    protected int pageIndex = 1;
    protected SmartRefreshLayout refreshLayout;
    protected BaseHttpListener httpListener = new BaseHttpListener() {
        @Override
        public void success(Object data) {
            onSuccess(pageIndex == 1, data);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        @Override
        public void error(String msg) {
            if (pageIndex > 1) pageIndex--;
            onFailure(msg);
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    };

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> autoRefresh());
        refreshLayout.setOnLoadMoreListener(layout -> {
            pageIndex++;
            getData();
        });
    }

    protected void autoRefresh() {
        pageIndex = 1;
        getData();
    }

    protected abstract void getData();

    protected abstract void onSuccess(boolean isRefresh, Object data);

    protected abstract void onFailure(String msg);
}
