package com.yc.architect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.yc.architect.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppCase {

    @Test
    public void startShowsTabsPrivacyDialogAndVideoCoursesAndBackTwiceLeaves() {
        String screen = phone().screen();
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals(3, ((ViewPager) phone.find("vp_main")).getAdapter().getCount());
        assertTrue(screen, screen.contains("tv_main_two: 视频") && screen.contains("tv_main_one: 音频") && screen.contains("tv_main_four: 我的"));
        assertTrue(screen, screen.contains("[dialog] tv_privacy_ok: 同意"));
        assertTrue(screen, screen.contains("tv_one_data_item_name: 建设工程经济精讲班"));
        phone.command("tap 同意");
        phone.command("back");
        assertEquals("在按一次退出请檬", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof MainActivity);
        phone.command("back");
        assertNull(phone.top());
    }
}
