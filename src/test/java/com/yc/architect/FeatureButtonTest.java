package com.yc.architect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import com.fenmetra.customview.FeatureButton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeatureButtonTest {

    @Test
    public void measuresToItsWidthShrinksOnPressAndClicksOnRelease() {
        FeatureButton button = new FeatureButton(RuntimeEnvironment.getApplication());
        button.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.AT_MOST));
        assertEquals(300, button.getMeasuredWidth());
        int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            float scale = action == MotionEvent.ACTION_DOWN ? 0.97f : 1f;
            assertTrue(button.getScaleX() == scale && button.getScaleY() == scale && button.animate().getDuration() == 100);
            assertEquals(action, clicks[0]);
        }
    }
}
