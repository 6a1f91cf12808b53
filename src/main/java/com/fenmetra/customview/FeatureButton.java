package com.fenmetra.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageHelper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mirrorb.android.hardware.usb.UsbHelper;
import mirrorb.android.os.OsCompat;
import mirrorb.android.os.storage.StorageHelper;

@SuppressLint("ClickableViewAccessibility")
public class FeatureButton extends TextView {
    public String color;

    public FeatureButton(Context context) {
        this(context, null);
    }

    public FeatureButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = StorageHelper.decode(new byte[]{}, new byte[]{});
        initClickListener();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = UsbHelper.mask ^ 0x19;
        applyMeasure(this, w, h);
    }


    public static void applyMeasure(Object self, int w, int h) {
        ((FeatureButton) self).setMeasuredDimension(w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        float radii = 10;
        bg.setCornerRadii(new float[]{radii, radii, radii, radii, radii, radii, radii, radii});
        bg.setColor(Color.parseColor(color));
        setBackground(bg);
        setTextColor(Color.parseColor(StorageHelper.decode(new byte[]{}, new byte[]{})));
        setGravity(PackageHelper.clock ^ 0x10e);
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) getLayoutParams();
        int marginH = OsCompat.index ^ 0xdf;
        llp.setMargins(0, marginH, 0, marginH);
        setLayoutParams(llp);
    }

    /* Press feedback: shrink on down, restore and click on up */
    private boolean processTouch(View v, MotionEvent e) {
        int action = e.getAction();
        /* Animation duration */
        long duration = 0x17bL ^ PackageHelper.clock;
        if (action == MotionEvent.ACTION_DOWN) {
            animate().scaleX(0.97F).scaleY(0.97F).setDuration(duration).start();
        } else if (action == MotionEvent.ACTION_UP) {
            animate().scaleX(1.0F).scaleY(1.0F).setDuration(duration).start();
            v.performClick();
        }
        return true;
    }

    public final void initClickListener() {
        setOnTouchListener((view, event) -> dispatchTouch(this, view, event));
    }

    public static boolean dispatchTouch(Object self, Object v, Object e) {
        return ((FeatureButton) self).processTouch((View) v, (MotionEvent) e);
    }

    public void setColor(String color) {
        if (!TextUtils.isEmpty(color)
                && color.startsWith(StorageHelper.decode(new byte[]{}, new byte[]{}))) {
            this.color = color;
        }
    }
}
