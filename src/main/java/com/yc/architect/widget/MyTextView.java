/*
 * A TextView that always behaves as focused: focus callbacks get true whatever actually happened,
 * and isFocused() always returns true, so focus-dependent TextView behaviour such as marquee
 * scrolling stays active.
 */
package com.yc.architect.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends AppCompatTextView {
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The real focused flag is replaced by true, so losing focus runs the same path as gaining
        // it.
        super.onFocusChanged(true, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Window focus is likewise always reported to the superclass as gained.
        super.onWindowFocusChanged(true);
    }

    // Always reports itself as focused.
    @Override
    public boolean isFocused() {
        return true;
    }
}
