package com.yc.architect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.yc.architect.ui.CollectActivity;
import com.yc.architect.ui.HistoryActivity;
import com.yc.architect.ui.VipActivity;
import com.yc.basis.entity.User;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;

import org.junit.Test;

public class MeTest extends AppCase {
    private final long vipUntil = System.currentTimeMillis() + 30 * 86_400_000L;

    @Test
    public void meShowsDefaultsThenTheVipUserAndOpensHistoryFavouritesAndVipCentre() {
        phone().command("tap 我的");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("tv_me_name: 永久会员\ntv_me_login: 登录\ntv_me_vip: 会员中心\n"));
        assertNull(phone.find("iv_me_vip_kg"));
        logIn("会员甲", "1", vipUntil);
        phone.command("tap 播放记录");
        assertTrue(phone.top() instanceof HistoryActivity);
        phone.command("back");
        screen = phone.screen();
        assertTrue(screen, screen.contains("tv_me_name: 会员甲\ntv_me_login: 退出登录\ntv_me_vip: 会员中心      到期时间:"
                + DataUtils.timeToData(vipUntil, "yyyy-MM-dd")));
        View adSwitch = phone.find("iv_me_vip_kg");
        assertTrue(adSwitch.isSelected());
        phone.command("tap iv_me_vip_kg");
        assertFalse(adSwitch.isSelected() || SPUtils.getAd());
        phone.command("tap 我的收藏");
        assertTrue(phone.top() instanceof CollectActivity);
        phone.command("back");
        phone.command("tap tv_me_vip");
        assertTrue(phone.top() instanceof VipActivity);
    }

    @Test
    public void logoutClearsTokenAndUser() {
        logIn("会员甲", "1", vipUntil);
        phone().command("tap 我的");
        phone.command("tap 退出登录");
        User user = SPUtils.getUser();
        assertTrue(SPUtils.getToken().isEmpty() && user.name.isEmpty() && user.time == 0 && !SPUtils.isVip());
        assertTrue(phone.screen().contains("tv_me_name: 永久会员\ntv_me_login: 登录\n"));
        assertNull(phone.find("iv_me_vip_kg"));
    }
}
