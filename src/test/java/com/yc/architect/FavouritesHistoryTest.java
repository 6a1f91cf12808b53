package com.yc.architect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import com.yc.architect.db.DBHelper;
import com.yc.architect.db.DBManager;
import com.yc.architect.entity.DataTypeEnum;
import com.yc.architect.entity.DetailsEntity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1000dp")
public class FavouritesHistoryTest extends AppCase {

    private String run(String... commands) {
        for (String c : commands) phone.command(c);
        return phone.screen();
    }

    @Test
    public void favouriteToggleListsVideoAndAudioCourses() {
        phone();
        String s = run("tap 同意", "tap 建设工程项目管理精讲班", "tap 收藏");
        assertTrue(s, s.contains("tv_data_details_header_sc: 已收藏"));
        s = run("tap 已收藏");
        assertTrue(s, s.contains("tv_data_details_header_sc: 收藏"));
        run("tap 收藏", "back", "tap 确定", "tap 建设工程经济精讲班", "tap 收藏", "tap 已收藏", "back", "tap 确定",
                "tap 音频", "tap 一建法规随身听", "tap 收藏", "back");
        s = run("tap 我的", "tap 我的收藏");
        assertTrue(s, s.contains("tv_title: 我的收藏") && s.contains("tv_one_data_item_name: 建设工程项目管理精讲班\n")
                && !s.contains("建设工程经济精讲班") && !s.contains("一建法规随身听"));
        s = run("tap tv_history_yp");
        assertTrue(s, s.contains("tv_one_data_item_name: 一建法规随身听\n") && !s.contains("建设工程项目管理精讲班"));
        s = run("tap 一建法规随身听");
        assertTrue(s, s.contains("tv_data_details_header_name: 一建法规随身听") && s.contains("已收藏"));
    }

    @Test
    public void playedCoursesListedOnceLatestFirstAndStayFavourite() {
        phone();
        run("tap 同意", "tap 建设工程经济精讲班", "tap 第1讲 资金的时间价值", "back", "tap 确定",
                "tap 建设工程项目管理精讲班", "tap 收藏", "tap 第1讲 项目管理组织", "tap 第2讲 施工进度控制", "back", "tap 确定");
        String s = run("tap 我的", "tap 播放记录");
        assertTrue(s, s.contains("name: 建设工程项目管理精讲班\ntv_one_data_item_name: 建设工程经济精讲班\n"));
        run("back", "tap 视频", "tap 建设工程经济精讲班", "tap 第2讲 技术方案经济效果评价", "back", "tap 确定");
        s = run("tap 我的", "tap 播放记录");
        assertTrue(s, s.endsWith("tv_history_yp: 音频\ntv_one_data_item_name: 建设工程经济精讲班\ntv_one_data_item_name: 建设工程项目管理精讲班\n"));
        s = run("tap tv_history_yp");
        assertTrue(s, s.contains("tv_history_noMsg: 暂无数据"));
        s = run("back", "tap 我的收藏");
        assertTrue(s, s.contains("tv_one_data_item_name: 建设工程项目管理精讲班\n") && !s.contains("建设工程经济精讲班"));
    }

    private static DetailsEntity course(int pid, String name, DataTypeEnum type) {
        DetailsEntity e = new DetailsEntity();
        e.pid = pid;
        e.name = name;
        e.type = type;
        e.count = 9;
        return e;
    }

    private static String names(List<DetailsEntity> list) {
        StringBuilder b = new StringBuilder();
        for (DetailsEntity e : list) b.append(e.name).append(e.type == DataTypeEnum.Video ? "/v" : "/a").append(e.count).append(' ');
        return b.toString();
    }

    @Test
    public void dbHelperKeepsOneRowPerKindFiltersAndOrdersByLatest() throws InterruptedException {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        DetailsEntity a = course(1, "A", DataTypeEnum.Video), b = course(2, "B", DataTypeEnum.Video), c = course(3, "C", DataTypeEnum.Audio);
        db.save(a, 1);
        db.save(a, 0);
        Thread.sleep(5);
        db.save(b, 0);
        db.save(c, 0);
        Thread.sleep(5);
        a.name = "A2";
        db.save(a, 0);
        assertEquals(2, DatabaseUtils.queryNumEntries(new DBManager(RuntimeEnvironment.getApplication()).getReadableDatabase(), "history", "pid=1"));
        assertEquals("A2/v0 B/v0 ", names(db.getDataEntities(0, 2)));
        assertEquals("A/v1 ", names(db.getDataEntities(1, 2)));
        assertEquals("C/a0 ", names(db.getDataEntities(0, 1)));
        db.delete(1, 0);
        assertFalse(db.query(1, 0));
        assertTrue(db.query(1, 1));
        assertEquals("B/v0 ", names(db.getDataEntities(0, 2)));
    }
}
