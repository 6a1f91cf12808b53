/*
 * Profile tab built on MeBasisFragment. It fills the header from the stored token and user and
 * shows the vip label with an expiry date when one is stored. It also opens the login dialog,
 * VipActivity, HistoryActivity and CollectActivity.
 */
package com.yc.architect.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.yc.architect.R;
import com.yc.architect.dialog.LoginDialog;
import com.yc.architect.ui.CollectActivity;
import com.yc.architect.ui.HistoryActivity;
import com.yc.architect.ui.VipActivity;
import com.yc.basis.entity.User;
import com.yc.basis.ui.fragment.MeBasisFragment;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;

public class MeFragment extends MeBasisFragment {


    @Override
    protected void initView() {
        super.initView();
        // These two rows use this fragment as their listener, so baseClick handles them after the
        // base class's own cases.
        findViewById(R.id.tv_me_ls).setOnClickListener(this);
        findViewById(R.id.tv_me_sc).setOnClickListener(this);
    }

    @Override
    protected void setUser() {
        // An empty token shows the default picture, the fixed text and the login label; otherwise
        // the stored user's photo and name are shown.
        if (DataUtils.isEmpty(SPUtils.getToken())) {
            userPhoto.setImageResource(R.drawable.user_default);
            userName.setText("永久会员");
            login.setText("登录");
        } else {
            User user = SPUtils.getUser();
            GlideUtil.userPhoto(user.photo, userPhoto);
            userName.setText(user.name);
            login.setText("退出登录");
        }
    }

    @Override
    protected void setVipText() {
        // For vip users, vipKg follows SPUtils.getAd. Non-vip users always see it unselected.
        if (SPUtils.isVip()) {
            vipKg.setSelected(SPUtils.getAd());
            long time = SPUtils.getUser().time;
            // A stored time of 1000 or less shows only the plain label. A larger time is formatted
            // by timeToData with the yyyy-MM-dd pattern and appended after the label.
            if (time > 1000) {
                vip.setText("会员中心      到期时间:" + DataUtils.timeToData(time, "yyyy-MM-dd"));
            } else {
                vip.setText("会员中心");
            }
        } else {
            vipKg.setSelected(false);
            vip.setText("会员中心");
        }
    }

    @Override
    protected void login() {
        // A user who is already logged in gets no action here.
        if (!SPUtils.isLogin()) {  // 没有登录
            new LoginDialog(getActivity()).myShow();
        }
    }

    @Override
    protected void startVipActivity() {
        startActivity(new Intent(getContext(), VipActivity.class));
    }

    @Override
    public void baseClick(View v) {
        // The base class handles its ids first; any id not listed below has no further effect.
        super.baseClick(v);
        switch (v.getId()) {
            case R.id.tv_me_ls:
                startActivity(new Intent(getContext(), HistoryActivity.class));
                break;
            case R.id.tv_me_sc:
                startActivity(new Intent(getContext(), CollectActivity.class));
                break;
        }
    }
}
