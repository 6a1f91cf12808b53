/*
 * Lock-screen page for audio played by PlayService: it shows over the keyguard, displays the
 * current item's name over a blurred cover image, and sends previous, play/pause and next commands
 * as EventBus PlayEvents. It reads the current item from the shared PlayService.mData and
 * playIndex, and redraws when a PlayUpdateUIEvent with the updateUi flag arrives. It registers
 * with EventBus in initView and unregisters in onDestroy. Back is ignored, and a swipe to the
 * right closes it.
 */
package com.yc.architect.ui;

import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.yc.architect.R;
import com.yc.architect.service.PlayEvent;
import com.yc.architect.service.PlayService;
import com.yc.architect.service.PlayUpdateUIEvent;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.utils.DeviceUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockScreenJzsActivity extends BasisBaseActivity {

    ImageView bg;
    TextView name;
    ImageView play;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_lock);
        EventBus.getDefault().register(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);   //解除keyguard
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);   //在keyguard上显示
        // On Lollipop and later the content is laid out under transparent status and navigation
        // bars; KitKat only offers translucent bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setTextBlack(false);
        name = findViewById(R.id.tv_lock_name);
        play = findViewById(R.id.iv_lock_play);
        bg = findViewById(R.id.iv_lock);
        // Selected means playing, so the page assumes playback is running when it opens.
        play.setSelected(true);
    }

    //屏蔽返回键
    @Override
    public void onBackPressed() {


    }

    @Override
    protected void initData() {
        setName();
    }

    /**
     * 向右滑动关闭锁屏页
     */
    private float oldX = 0;

    /**
     * Stores the x position on touch down and closes the page on touch up when the finger has
     * moved right by more than 50 dp.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                oldX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (event.getX() - oldX > DeviceUtils.dip2px(50)) {
                    finish();
                }

                break;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayUpdateUIEvent event) {
        // Only updateUi events refresh the page; events with other flags are ignored.
        if (PlayUpdateUIEvent.updateUi.equals(event.flag)) {
            setName();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void setName() {
        // Requires PlayService.playIndex to be a valid index into PlayService.mData; -1 or an
        // out-of-range value throws here.
        name.setText(PlayService.mData.get(PlayService.playIndex).name);
        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation());
        // Falls back to the launcher icon on error and skips disk caching, so the cover is loaded
        // again on every call.
        options = options.error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate();
        Glide.with(this).load(PlayService.mData.get(PlayService.playIndex).photo).apply(options).into(bg);
    }

    @Override
    public void baseClick(View view) {
        switch (view.getId()) {
            case R.id.iv_lock_up:
                // setName runs right after posting and shows whatever playIndex holds at that
                // moment; a later updateUi event refreshes it again.
                EventBus.getDefault().post(new PlayEvent(PlayEvent.up));
                setName();
                break;
            case R.id.iv_lock_play:
                // The button state flips at once, without waiting for the service to confirm.
                if (play.isSelected()) {
                    EventBus.getDefault().post(new PlayEvent(PlayEvent.pause));
                    play.setSelected(false);
                } else {
                    EventBus.getDefault().post(new PlayEvent(PlayEvent.play));
                    play.setSelected(true);
                }
                break;
            case R.id.iv_lock_next:
                EventBus.getDefault().post(new PlayEvent(PlayEvent.next));
                setName();
                break;

        }
    }
}
