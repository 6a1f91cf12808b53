package com.yc.basis.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yc.basis.entrance.MyApplication;

public class DrawableUtil {

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(MyApplication.context, id);
    }

    public static void drawableLeft(TextView tv, int id) {
        tv.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
    }
}
