package com.yc.architect;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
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
        s = run("tap 建设工程项目管理精讲班", "tap 已收藏", "back", "tap 确定", "back", "tap 播放记录");
        assertTrue(s, s.endsWith("tv_one_data_item_name: 建设工程经济精讲班\ntv_one_data_item_name: 建设工程项目管理精讲班\n"));
    }
}
