package com.yc.basis.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yc.basis.R;
import com.yc.basis.http.BaseHttpListener;

/**
 * 下拉刷新（第1页）与上拉加载（下一页）
 */
public abstract class BaseRefreshFragment extends BaseFragment {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> autoRefresh());
        refreshLayout.setOnLoadMoreListener(layout -> {
            pageIndex++;
            getData();
        });
        return view;
    }

    protected void autoRefresh() {
        pageIndex = 1;
        getData();
    }

    protected void removeLoadLayout() {
        if (getActivity() instanceof BasisBaseActivity) {
            ((BasisBaseActivity) getActivity()).removeLoadLayout();
        }
    }

    protected abstract void getData();

    protected abstract void onSuccess(boolean isRefresh, Object data);

    protected abstract void onFailure(String msg);
}
