/*
 * Base for main screens that installs app-wide SmartRefreshLayout header and footer defaults once,
 * when the class loads. On setup it shows the privacy dialog until consent is stored, fetches user
 * info and requests a dialog ad. It also refetches user info one second after a payment-success
 * event, and it needs a second back press within one second before the screen closes.
 */
package com.yc.architect.ui;

import android.os.Handler;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yc.architect.R;
import com.yc.basis.dialog.PrivacyDialog;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.basis.widget.AdView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasisMainActivity extends BaseFloatViewActivity {
    protected BaseHttpListener httpListener;

    static {
        //设置全局默认的刷新头和加载尾
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.color_tm, R.color.color_000000);
            ClassicsHeader header = new ClassicsHeader(context);
            header.setBackgroundResource(R.color.color_tm);
            return header;
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            // Loading more must be triggered by pulling up, not by scrolling to the end of the
            // list.
            layout.setEnableAutoLoadMore(false);
            ClassicsFooter footer = new ClassicsFooter(context).setDrawableSize(20);
            footer.setFinishDuration(500);
            return footer;
        });
    }

    @Override
    protected void initData() {
        // Registers here rather than through super.initData, so this subscriber is registered
        // once, and EventBus delivers both PayEntity and the inherited PlayUpdateUIEvent events to
        // it.
        EventBus.getDefault().register(this);// 注册监听

        // 没有同意隐私协议时弹窗
        String privacy = SPUtils.getPrivacy();
        if (!privacy.equals("true")) {
            PrivacyDialog dialog = new PrivacyDialog(this);
            dialog.myShow();
        }

        //初始化用户信息
        HttpCommon.getUserInfo(null);

        //请求弹窗广告
        AdView.loadDialogAd(this, (ViewGroup) getWindow().getDecorView());
    }

    /**
     * 支付相关消息的处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEntity entity) {
        if ("支付成功".equals(entity.flag)) {
            //支付成功的话，延时请求用户信息
            new Handler().postDelayed(() -> HttpCommon.getUserInfo(httpListener), 1 * 1000);
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);// 解除订阅
        super.onDestroy();
    }

    long oldTime = 0;

    @Override
    public void onBackPressed() {
        // Closes only if the previous press was less than 1000 ms ago. Presses at 5000 and then
        // 5600 close the screen, while 5000 and then 6200 show the toast again and restart the
        // window.
        if (oldTime > (System.currentTimeMillis() - 1000)) {
            super.onBackPressed();
        } else {
            oldTime = System.currentTimeMillis();
            Toaster.toast("在按一次退出" + getString(R.string.app_name));
        }
    }
}
