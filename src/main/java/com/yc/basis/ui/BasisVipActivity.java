package com.yc.basis.ui;

import android.view.View;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员中心：套餐、支付方式、下单
 */
public abstract class BasisVipActivity extends BasisBaseActivity {
    protected HttpVip.PayTypeListener typeListener;
    protected TextView zfbZf;
    protected TextView wxZf;
    protected View zfbZfLayout;
    protected View wxZfLayout;
    protected CommonAdapter<VipEntity> adapter;
    protected List<VipEntity> mData = new ArrayList<>();
    protected int index;
    protected HttpVip.PayType payType = new HttpVip.PayType();
    private TextView timeText;

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        zfbZfLayout.setVisibility(View.GONE);
        wxZfLayout.setVisibility(View.GONE);
        zfbZf.setOnClickListener(v -> pay(false));
        wxZf.setOnClickListener(v -> pay(true));
        showLoadLayout();
        HttpVip.vipList(mData, payType, new BaseHttpListener() {
            @Override
            public void success(Object object) {
                zfbZfLayout.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
                wxZfLayout.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                removeLoadLayout();
            }

            @Override
            public void error(String errorInfo) {
                removeLoadLayout();
            }
        });
    }

    private void pay(boolean weChat) {
        if (!SPUtils.isLogin()) {
            login();
        } else if (index < mData.size()) {
            showLoadLayout();
            HttpVip.order(mData.get(index), weChat, typeListener);
        }
    }

    protected void setIndex(int index) {
        this.index = index;
        adapter.notifyDataSetChanged();
    }

    protected void setTimeText(User user, TextView time) {
        timeText = time;
        if (user != null && user.time > System.currentTimeMillis()) {
            time.setText("会员到期时间：" + DataUtils.timeToData(user.time, "yyyy-MM-dd"));
        } else {
            time.setText("暂未开通会员");
        }
    }

    protected abstract void login();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEntity entity) {
        Toaster.toast(entity.flag);
        if ("支付成功".equals(entity.flag)) {
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object object) {
                    if (timeText != null) setTimeText(SPUtils.getUser(), timeText);
                }

                @Override
                public void error(String errorInfo) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
