/*
 * Abstract base for a main screen with a side drawer. It ties an ActionBarDrawerToggle to
 * drawerLayout, sends clicks on the name, vip and login labels to this activity, and fills the
 * header from the stored login state. Subclasses must assign drawerLayout and the header views
 * before initData runs, because initData uses them directly. A back press first closes an open
 * start drawer.
 */
package com.yc.architect.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.yc.architect.R;
import com.yc.basis.entity.User;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;

public abstract class TabMainActivity extends BasisMainActivity {

    protected ImageView userPhoto;
    protected ImageView vipKg;
    protected TextView userName;
    protected TextView vip;
    protected TextView login;

    protected ActionBarDrawerToggle toggle;

    protected DrawerLayout drawerLayout;
    protected View guangGao;
    protected View line;

    @Override
    protected void initData() {
        super.initData();
        // The toggle is built from drawerLayout as it is at this point, so drawerLayout must
        // already be set; syncState then matches the indicator to the drawer's current open or
        // closed state.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.s_1, R.string.s_2); // 抽屉布局
        toggle.syncState();

        // This activity is passed as the listener, so clicks on these three labels reach its own
        // click handling.
        userName.setOnClickListener(this);
        vip.setOnClickListener(this);
        login.setOnClickListener(this);

        setUser();
        setVipText();
    }

    /**
     * An empty stored token counts as logged out: the header shows the launcher icon, the app name
     * and the login label. Otherwise it shows the stored user's photo and name with the logout
     * label. The method also replaces the inherited httpListener, so any later successful request
     * redraws the header and the vip text.
     */
    private void setUser() {
        if (DataUtils.isEmpty(SPUtils.getToken())) {
            userPhoto.setImageResource(R.mipmap.ic_launcher);
            userName.setText(getString(R.string.app_name));
            login.setText("登录");
        } else {
            User user = SPUtils.getUser();
            GlideUtil.userPhoto(user.photo, userPhoto);
            userName.setText(user.name);
            login.setText("退出登录");
        }
        httpListener = new BaseHttpListener() {
            @Override
            public void success(Object entity) {
                setUser();
                setVipText();
            }

            @Override
            public void error(String error) {

            }
        };
    }

    private void setVipText() {

    }

    @Override
    public void onBackPressed() {
        // When the start drawer is open, the back press only closes it and the screen stays open.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
