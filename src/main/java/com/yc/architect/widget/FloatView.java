/*
 * Builds a floating mini-player bar from g_float_view, 60dp high and anchored 110dp above the
 * bottom of a FrameLayout parent, since its listeners cast the layout params to
 * FrameLayout.LayoutParams. showState holds 0 for collapsed and 1 for expanded; taps on the icon
 * or on the bar toggle it, and each change starts an animator that slides the bar by 250dp of
 * translationX. The displayed name, the play button state and the icon rotation are read from
 * PlayService's static playIndex, mData and isPlay(), while button taps post PlayEvent messages
 * over EventBus. The host adds getView() to its layout and passes touches to click() so that a tap
 * elsewhere collapses the bar.
 */
package com.yc.architect.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yc.architect.R;
import com.yc.architect.service.PlayEvent;
import com.yc.architect.service.PlayService;
import com.yc.basis.utils.DeviceUtils;

import org.greenrobot.eventbus.EventBus;

public class FloatView {
    private View view, iconBg;
    /**
     * Starts at -1, so the first setShowState call with 0 or 1 always runs.
     */
    private int showState = -1;
    private Context context;
    private ImageView icon;
    private ImageView play;
    private ImageView next;
    private TextView name;
    private ProgressBar bar;
    private ObjectAnimator gone, visible;
    private RotateAnimation rotate;
    private LinearLayout layout;

    /**
     * Window position of iconBg, measured on the first click() call and then reused.
     */
    private int[] location;

    /**
     * Distance the bar slides, 250dp converted to pixels.
     */
    private int layoutWidth = DeviceUtils.dip2px(250);

    public FloatView(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.g_float_view, null, false);
        iconBg = view.findViewById(R.id.fl_float_iconBg);
        icon = view.findViewById(R.id.iv_details_yp_icon);
        play = view.findViewById(R.id.iv_details_yp_play);
        next = view.findViewById(R.id.iv_details_yp_next);
        name = view.findViewById(R.id.tv_details_yp_name);
        bar = view.findViewById(R.id.bar_float);

        // -1 is MATCH_PARENT width; the -20dp left margin shifts the view partly past the left
        // edge, and the animators later switch this margin between -20dp and 0.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, DeviceUtils.dip2px(60));
        params.gravity = Gravity.BOTTOM;
        params.setMargins(-DeviceUtils.dip2px(20), 0, 0, DeviceUtils.dip2px(110));
        view.setLayoutParams(params);

        // A selected play button means "playing": audioState posts pause when it is selected and
        // play when it is not.
        play.setSelected(true);

        layout = view.findViewById(R.id.ll_float);

        iconBg.setOnClickListener(v -> {
            if (showState == 1) {
                setShowState(0);
            } else {
                setShowState(1);
            }
        });
        play.setOnClickListener(v -> {
            audioState();
        });
        next.setOnClickListener(v -> {
            // Shows the playing state right away, then setData reloads the name, button and
            // rotation from PlayService.
            play.setSelected(true);
            EventBus.getDefault().post(new PlayEvent(PlayEvent.next));
            setData();
        });

        layout.setOnClickListener(v -> {
            if (showState == 1) {
                setShowState(0);
            } else {
                setShowState(1);
            }
        });

        initAnimation();
    }

    private void audioState() {
        if (!play.isSelected()) {
            EventBus.getDefault().post(new PlayEvent(PlayEvent.play));
        } else {
            EventBus.getDefault().post(new PlayEvent(PlayEvent.pause));
        }
    }

    /**
     * VISIBLE also expands the bar; other values only show or hide the progress bar and leave
     * showState unchanged.
     */
    public void setBarShow(int show) {
        if (show == View.VISIBLE) {
            setShowState(1);
        }
        bar.setVisibility(show);
    }

    private void initAnimation() {
        // Collapse: translationX goes from 250dp back to 0 over 400 ms, and when it starts the
        // icon background changes and the -20dp left margin returns.
        gone = ObjectAnimator.ofFloat(layout, "translationX", layoutWidth, 0);
        gone.setDuration(400);
        gone.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                iconBg.setBackgroundResource(R.drawable.bg_float_yuan_yy);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(-DeviceUtils.dip2px(20), params.topMargin, params.rightMargin, params.bottomMargin);
                view.setLayoutParams(params);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        // Expand: translationX goes from 0 to 250dp, and when it starts the left margin becomes 0
        // and the alternate icon background is set.
        visible = ObjectAnimator.ofFloat(layout, "translationX", 0, layoutWidth);
        visible.setDuration(400);
        visible.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                iconBg.setBackgroundResource(R.drawable.bg_float_yuan_yy_n);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(0, params.topMargin, params.rightMargin, params.bottomMargin);
                view.setLayoutParams(params);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        // One full turn about the icon's centre every 10 s, at a constant speed because of the
        // linear interpolator, repeated without end.
        rotate = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(10000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        rotate.setRepeatMode(RotateAnimation.RESTART);
    }

    /**
     * 设置是否展开
     *
     * @param state 0 隐藏 1展开
     */
    public void setShowState(int state) {
        // A repeated state is ignored, so only a real change refreshes the data and starts an
        // animation.
        if (showState == state) return;
        showState = state;

        setData();
        if (state == 0) {
            gone.start();
        } else {
            visible.start();
        }
    }

    /**
     * 设置显示数据
     */
    public void setData() {
        // An index outside mData, including any index when mData is empty, leaves the whole view
        // unchanged.
        if (PlayService.playIndex < 0 || PlayService.playIndex >= PlayService.mData.size())
            return;

        play.setSelected(PlayService.isPlay());
        startRotate();
        // Any exception thrown while reading the entry's name is dropped, and the previous text
        // stays.
        try {
            name.setText(PlayService.mData.get(PlayService.playIndex).name);
        } catch (Exception ignored) {

        }
    }

    public void startRotate() {

        if (PlayService.isPlay()) {
            // Clearing first makes a playing icon restart its spin from 0 degrees, and a paused
            // icon simply stops.
            icon.clearAnimation();
            icon.startAnimation(rotate);
        } else {
            icon.clearAnimation();
        }
    }

    public View getView() {
        return view;
    }

    /**
     * 判断是否点击右侧的范围
     *
     * @param ev
     * @return
     */
    public boolean click(MotionEvent ev) {
        // Measured once, so later margin changes to the view do not move the stored point.
        if (location == null) {
            location = new int[2];
            iconBg.getLocationInWindow(location);
        }
        if (showState == 1) {
            // Only when expanded: a touch above the icon's top, below its bottom, or right of the
            // bar's width collapses the bar and returns true. For example, with the icon top at
            // 1000 and a height of 150, y = 900 collapses, while y = 1100 inside the width returns
            // false.
            if (ev.getY() < location[1] || ev.getX() > layout.getWidth() || (ev.getY() > (location[1] + iconBg.getHeight()))) {
                setShowState(0);
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }
}
