/*
 * Attaches a floating playback view to the window's decor view whenever PlayService.mData holds
 * items, and keeps it in step with playback through EventBus PlayUpdateUIEvent messages. onResume
 * creates the view lazily, refreshes it, or removes it once the list is empty. The event handler
 * refreshes or creates the view and then calls the upDateNext hook. floatView and viewGroup are
 * always assigned together, so a non-null floatView means viewGroup is set, and touches reach
 * floatView.click before normal dispatch.
 */
package com.yc.architect.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yc.architect.service.PlayService;
import com.yc.architect.service.PlayUpdateUIEvent;
import com.yc.architect.widget.FloatView;
import com.yc.basis.base.BasisBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFloatViewActivity extends BasisBaseActivity {

    protected FloatView floatView;
    protected ViewGroup viewGroup;

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 有播放数据且还没有悬浮窗时创建悬浮窗
        if (floatView == null) {
            if (PlayService.mData.size() > 0){
                floatView = new FloatView(this);
                viewGroup = (ViewGroup) getWindow().getDecorView();
                viewGroup.addView(floatView.getView());
            }
        }

        // Covers both a view just created above and one kept from an earlier resume; if the play
        // list emptied in the meantime, the view is detached.
        if (floatView != null && PlayService.mData.size() > 0) {
            floatView.setData();
        } else {
            removeFloatView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayUpdateUIEvent event) {
        // The constant is compared first, so a null flag matches no branch and the event is
        // ignored.
        if (PlayUpdateUIEvent.updateUi.equals(event.flag)) {
            if (floatView != null) {
                // 就刷新数据
                floatView.setData();
                floatView.startRotate();// 刷新数据的时候自动旋转
            } else {
                // 没有悬浮窗就先创建
                if (PlayService.mData.size() > 0){
                    floatView = new FloatView(this);
                    viewGroup = (ViewGroup) getWindow().getDecorView();
                    viewGroup.addView(floatView.getView());
                    floatView.setData();
                }
            }
            // Runs after every updateUi event, even when no view was created because the list is
            // empty.
            upDateNext();
        } else if (PlayUpdateUIEvent.showBar.equals(event.flag)) {
            if (floatView != null)
                floatView.setBarShow(View.VISIBLE);
        } else if (PlayUpdateUIEvent.goneBar.equals(event.flag)) {
            if (floatView != null)
                floatView.setBarShow(View.GONE);
        }
    }

    protected void removeFloatView() {
        if (floatView != null) {
            viewGroup.removeView(floatView.getView());
            floatView = null;
        }
    }

    /**
     * 播放界面更新后调用，子类可重写
     */
    protected void upDateNext() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from removing the view or unregistering are swallowed so destruction still
        // finishes.
        try {
            if (floatView != null)
                viewGroup.removeView(floatView.getView());
            EventBus.getDefault().unregister(this);// 解除注册
        } catch (Exception e) {
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (floatView != null) {
            // When the float view reports it handled the event, the activity and its children
            // never receive it.
            if (floatView.click(ev))
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
