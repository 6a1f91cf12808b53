package com.yc.basis.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.yc.basis.R;

public abstract class BasisBaseActivity extends AppCompatActivity implements View.OnClickListener {
    private FrameLayout loadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View view);

    @Override
    public void onClick(View view) {
        baseClick(view);
    }

    protected void setTitleText(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_title_back).setOnClickListener(v -> finish());
    }

    /**
     * 状态栏文字 黑色 或 白色
     */
    protected void setTextBlack(boolean black) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(black ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void showLoadLayout() {
        if (loadLayout == null) {
            loadLayout = new FrameLayout(this);
            loadLayout.setClickable(true);
            loadLayout.addView(new ProgressBar(this), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        }
        if (loadLayout.getParent() == null) {
            ((ViewGroup) getWindow().getDecorView()).addView(loadLayout);
        }
    }

    public void removeLoadLayout() {
        if (loadLayout != null && loadLayout.getParent() != null) {
            ((ViewGroup) loadLayout.getParent()).removeView(loadLayout);
        }
    }
}
