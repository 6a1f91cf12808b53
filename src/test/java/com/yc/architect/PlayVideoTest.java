package com.yc.architect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yc.architect.db.DBHelper;
import com.yc.architect.service.PlayService;
import com.yc.architect.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import xyz.doikki.videoplayer.player.VideoView;

public class PlayVideoTest extends AppCase {

    @Test
    public void freeVideoLessonPlaysIsRecordedAndBackAsksBeforeLeaving() {
        phone().command("tap 同意");
        phone.command("tap 建设工程经济精讲班");
        phone.command("tap 第1讲 资金的时间价值");
        phone.waitSeconds(1);
        VideoView player = (VideoView) phone.find("detail_player");
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());
        assertEquals(300_000, player.getDuration());
        assertTrue(PlayService.url, PlayService.url.endsWith("/10011.mp4"));
        assertEquals("建设工程经济精讲班", new DBHelper(RuntimeEnvironment.getApplication()).getDataEntities(0, 2).get(0).name);
        phone.command("back");
        assertTrue(phone.screen().contains("[dialog] tv_dialog_desc: 正在学习课程，是否中途退出。"));
        phone.command("tap 确定");
        assertTrue(phone.top() instanceof MainActivity);
    }
}
