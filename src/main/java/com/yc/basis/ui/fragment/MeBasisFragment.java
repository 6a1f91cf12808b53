package com.yc.basis.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的：用户、登录/退出、会员中心、广告开关
 */
public abstract class MeBasisFragment extends BaseFragment {
    protected ImageView userPhoto;
    protected ImageView vipKg;
    protected TextView userName;
    protected TextView vip;
    protected TextView login;

    @Override
    protected int setLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        userPhoto = findViewById(R.id.iv_me_photo);
        vipKg = findViewById(R.id.iv_me_vip_kg);
        userName = findViewById(R.id.tv_me_name);
        vip = findViewById(R.id.tv_me_vip);
        login = findViewById(R.id.tv_me_login);
        login.setOnClickListener(this);
        vip.setOnClickListener(this);
        vipKg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity entity) {
        refresh();
    }

    private void refresh() {
        setUser();
        setVipText();
        ((View) vipKg.getParent()).setVisibility(SPUtils.isVip() ? View.VISIBLE : View.GONE);
        vipKg.setSelected(SPUtils.getAd());
    }

    protected abstract void setUser();

    protected abstract void setVipText();

    protected abstract void login();

    protected abstract void startVipActivity();

    @Override
    public void baseClick(View v) {
        if (v == login) {
            if (SPUtils.isLogin()) {
                SPUtils.logout();
                refresh();
            } else {
                login();
            }
        } else if (v == vip) {
            startVipActivity();
        } else if (v == vipKg) {
            SPUtils.setAd(!SPUtils.getAd());
            vipKg.setSelected(SPUtils.getAd());
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
