package com.yc.architect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.yc.architect.service.PlayEvent;
import com.yc.architect.service.PlayService;
import com.yc.architect.ui.VipActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import xyz.doikki.videoplayer.player.VideoView;

@Config(qualifiers = "w360dp-h1000dp")
public class VipLockTest extends AppCase {

    @Test
    public void vipLessonAsksToLogInThenToBuyVip() {
        phone().command("tap 同意");
        phone.command("tap 建设工程经济精讲班");
        phone.command("tap 第3讲 工程计价与造价构成");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("[dialog] iv_login_qq: QQ登录\n[dialog] iv_login_wx: 微信登录\n[dialog] iv_login_sj: 手机号登录\n[dialog] iv_dialog_cancel: 取消"));
        phone.command("tap 取消");
        logIn("学员", "", 0);
        phone.command("tap 第3讲 工程计价与造价构成");
        screen = phone.screen();
        assertTrue(screen, screen.contains("[dialog] tv_dialog_desc: " + phone.top().getString(R.string.vip_desc)) && screen.contains("[dialog] tv_dialog_ok: 开通VIP"));
        phone.command("tap 开通VIP");
        assertTrue(phone.top() instanceof VipActivity);
        phone.command("back");
        assertEquals(VideoView.STATE_IDLE, ((VideoView) phone.top().findViewById(R.id.detail_player)).getCurrentPlayState());
    }

    @Test
    public void lifetimeMemberPlaysVipLessonAndMeShowsNoExpiry() {
        logIn("会员乙", "3", 0);
        phone().command("tap 同意");
        phone.command("tap 建设工程经济精讲班");
        phone.command("tap 第3讲 工程计价与造价构成");
        phone.waitSeconds(1);
        assertEquals(VideoView.STATE_PLAYING, ((VideoView) phone.find("detail_player")).getCurrentPlayState());
        phone.command("back");
        phone.command("tap 确定");
        phone.command("tap 我的");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("tv_me_name: 会员乙\ntv_me_login: 退出登录\ntv_me_vip: 会员中心\n"));
        assertNotNull(phone.find("iv_me_vip_kg"));
    }

    @Test
    public void playServiceRefusesVipLessonUnlessUserIsVip() {
        ServiceController<PlayService> service = PlayAudioTest.service(2, 1);
        assertEquals("该资源需要VIP才能播放哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(PlayService.isPlay() || PlayService.utils.isPlaying());
        logIn("学员", "1", System.currentTimeMillis() - 1000);
        EventBus.getDefault().post(new PlayEvent(PlayEvent.play));
        PlayAudioTest.idle(1);
        assertFalse(PlayService.isPlay() || PlayService.utils.isPlaying());
        logIn("学员", "1", System.currentTimeMillis() + 86_400_000);
        EventBus.getDefault().post(new PlayEvent(PlayEvent.play));
        PlayAudioTest.idle(1);
        assertTrue(PlayService.utils.isPlaying() && PlayService.url.endsWith("/1.mp3"));
        service.destroy();
    }
}
