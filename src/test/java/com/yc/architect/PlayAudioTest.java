package com.yc.architect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.architect.entity.DataTypeEnum;
import com.yc.architect.entity.DetailsEntity;
import com.yc.architect.service.PlayEvent;
import com.yc.architect.service.PlayService;
import com.yc.architect.ui.DetailsActivity;
import com.yc.architect.ui.LockScreenJzsActivity;
import com.yc.architect.ui.MainActivity;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class PlayAudioTest extends AppCase {
    private final Application app = RuntimeEnvironment.getApplication();

    private void playFirstLesson() {
        phone().command("tap 同意");
        phone.command("tap 音频");
        phone.command("tap 一建经济随身听");
        phone.command("tap 第1讲 利息与等值计算");
    }

    private boolean playing(int index, String name) {
        return PlayService.playIndex == index && PlayService.utils.isPlaying() && phone.screen().contains(name);
    }

    @Test
    public void freeAudioLessonPlaysWithProgressMiniPlayerNotificationAndFocus() {
        playFirstLesson();
        assertTrue(playing(0, "tv_data_details_header_name: 一建经济随身听"));
        RecyclerView list = (RecyclerView) phone.find("rlv_details");
        assertEquals(0, list.getChildAdapterPosition(list.findContainingItemView(phone.find("iv_data_details_item_bf"))));
        phone.waitSeconds(2);
        assertTrue(phone.screen().contains("tv_data_details_end: 05:00"));
        assertTrue(((SeekBar) phone.find("sb_play_item")).getProgress() > 0);

        phone.command("tap fl_float_iconBg");
        assertTrue(phone.screen().contains("tv_details_yp_name: 第1讲 利息与等值计算"));
        phone.command("tap iv_details_yp_play");
        assertFalse(PlayService.isPlay() || PlayService.utils.isPlaying());
        phone.command("tap iv_details_yp_play");
        assertTrue(playing(0, "第1讲"));
        phone.command("tap fl_float_iconBg");
        assertNull(phone.find("iv_details_yp_next"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        phone.settle();
        assertTrue(playing(1, "[notification] tv_details_yp_name: 第2讲 财务分析"));
        phone.command("tap-notification iv_details_yp_up");
        assertTrue(playing(0, "[notification] tv_details_yp_name: 第1讲 利息与等值计算"));
        phone.command("tap-notification iv_details_yp_play");
        assertFalse(PlayService.utils.isPlaying());
        phone.command("tap-notification iv_details_yp_next");
        assertTrue(playing(1, "[notification] tv_details_yp_name: 第2讲 财务分析"));

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        phone.settle();
        assertFalse(PlayService.isPlay() || PlayService.utils.isPlaying());

        phone.command("back");
        assertTrue(phone.top() instanceof MainActivity);
        phone.command("tap iv_details_yp_play");
        assertTrue(playing(1, "tv_details_yp_name: 第2讲 财务分析"));
    }

    @Test
    public void screenOffWhileAudioPlaysOpensLockScreenPlayer() {
        playFirstLesson();
        phone.command("screen-off");
        assertTrue(phone.top() instanceof LockScreenJzsActivity);
        assertTrue(phone.screen().contains("tv_lock_name: 第1讲 利息与等值计算"));
        phone.command("tap iv_lock_next");
        assertTrue(playing(1, "tv_lock_name: 第2讲 财务分析"));
        phone.command("tap iv_lock_play");
        assertFalse(PlayService.utils.isPlaying());
        phone.command("tap iv_lock_play");
        phone.command("tap iv_lock_up");
        assertTrue(playing(0, "tv_lock_name: 第1讲 利息与等值计算"));
        phone.command("back");
        assertTrue(phone.top() instanceof LockScreenJzsActivity);
        phone.command("swipe-right");
        assertTrue(phone.top() instanceof DetailsActivity);
    }

    @Test
    public void audioAfterAVideoLessonPlaysWithMiniPlayerAgain() {
        playFirstLesson();
        phone.command("back");
        phone.command("tap 视频");
        phone.command("tap 建设工程经济精讲班");
        phone.command("tap 第1讲 资金的时间价值");
        phone.command("back");
        phone.command("tap 确定");
        assertNull(phone.find("fl_float_iconBg"));
        phone.command("tap 音频");
        phone.command("tap 一建经济随身听");
        phone.command("tap 第1讲 利息与等值计算");
        phone.command("back");
        assertTrue(phone.find("fl_float_iconBg") != null);
        phone.command("screen-off");
        assertTrue(phone.top() instanceof LockScreenJzsActivity);
    }

    /** PlayService playing the given queue from index 1, as DetailsActivity starts it. */
    static ServiceController<PlayService> service(int... status) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300_000, 100));
        for (int s : status) {
            DetailsEntity lesson = new DetailsEntity();
            lesson.url = "http://127.0.0.1/" + PlayService.mData.size() + ".mp3";
            lesson.type = DataTypeEnum.Audio;
            lesson.status = s;
            PlayService.mData.add(lesson);
        }
        PlayService.playIndex = 1;
        ServiceController<PlayService> service = Robolectric.buildService(PlayService.class).create().startCommand(0, 1);
        idle(1);
        return service;
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void nextWrapsFromLastToFirstAndPreviousFromFirstToLast() {
        ServiceController<PlayService> service = service(2, 2);
        idle(300);
        assertEquals(0, PlayService.playIndex);
        EventBus.getDefault().post(new PlayEvent(PlayEvent.up));
        assertEquals(1, PlayService.playIndex);
        EventBus.getDefault().post(new PlayEvent(PlayEvent.next));
        idle(1);
        assertEquals(0, PlayService.playIndex);
        assertTrue(PlayService.utils.isPlaying() && PlayService.url.endsWith("/0.mp3"));
        service.destroy();
    }

    @Test
    public void mediaErrorLeavesPlayerInErrorState() {
        ServiceController<PlayService> service = service(2, 2);
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(300_000, 100);
        broken.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> broken);
        EventBus.getDefault().post(new PlayEvent(PlayEvent.next));
        idle(2);
        assertEquals(3, PlayService.utils.getType());
        service.destroy();
    }

    @Test
    public void closeClearsQueueAndStopsService() {
        ServiceController<PlayService> service = service(2, 2);
        EventBus.getDefault().post(new PlayEvent(PlayEvent.close));
        assertTrue(PlayService.mData.isEmpty() && !PlayService.isPlay());
        assertEquals(PlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }
}
