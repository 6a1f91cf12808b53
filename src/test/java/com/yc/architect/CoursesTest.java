package com.yc.architect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1000dp")
public class CoursesTest extends AppCase {

    private String run(String... commands) {
        for (String c : commands) phone.command(c);
        return phone.screen();
    }

    private int count(String list) {
        return ((RecyclerView) phone.find(list)).getAdapter().getItemCount();
    }

    /** Pulls the screen's list down (refresh) or up (load more) and gives the number of courses then shown. */
    private int pull(boolean more, String list) {
        phone.command(more ? "pull-up" : "pull-down");
        return count(list);
    }

    @Test
    public void videoTabShowsTilesAndPagesClass88() {
        phone();
        String s = run("tap 同意");
        assertTrue(s, s.contains("tv_one_title: 视频\ntv_one_desc: 课程推荐\ntv_two_item_name: 一建\ntv_two_item_name: 二建\ntv_two_item_name: 监理工程师\ntv_one_data_item_name: 建设工程经济精讲班"));
        assertEquals(4, count("rlv_two_data"));
        assertEquals(6, pull(true, "rlv_two_data"));
        assertEquals(4, pull(false, "rlv_two_data"));
    }

    @Test
    public void audioTabShowsTilesAndPagesClass130() {
        phone();
        String s = run("tap 同意", "tap 音频");
        assertTrue(s, s.contains("tv_one_title: 音频\ntv_one_desc: 课程推荐\ntv_two_item_name: 一建\ntv_two_item_name: 二建\ntv_two_item_name: 监理工程师\ntv_one_data_item_name: 一建经济随身听"));
        s = run("tap 监理工程师");
        assertTrue(s, s.contains("tv_title: 监理工程师\ntv_one_data_item_name: 监理案例分析音频课"));
        s = run("tap 监理案例分析音频课");
        assertTrue(s, s.contains("tv_data_details_header_name: 监理案例分析音频课") && s.contains("tv_data_details_start: 00:00"));
    }

    @Test
    public void categoryListShowsNoDataOrPagesCourses() {
        phone();
        String s = run("tap 同意", "tap 监理工程师");
        assertTrue(s, s.contains("tv_title: 监理工程师\ntv_data_list_noMsg: 暂无数据"));
        s = run("back", "tap 一建");
        assertTrue(s, s.contains("tv_title: 一建\ntv_one_data_item_name: 建设工程经济精讲班") && !s.contains("暂无数据"));
        assertEquals(4, count("rlv_data_list"));
        assertEquals(6, pull(true, "rlv_data_list"));
        assertEquals(6, pull(true, "rlv_data_list"));
        assertEquals(4, pull(false, "rlv_data_list"));
        assertEquals(6, pull(true, "rlv_data_list"));
    }

    @SuppressWarnings("unchecked")
    private Object firstLesson() throws ReflectiveOperationException {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) phone.find("rlv_details")).getAdapter();
        Field data = adapter.getClass().getDeclaredField("mData");
        data.setAccessible(true);
        return ((List<Object>) data.get(adapter)).get(0);
    }

    @Test
    public void detailsListLessonsWithVipMarkAndKeepThemCached() throws ReflectiveOperationException {
        phone();
        String s = run("tap 同意", "tap 建设工程经济精讲班");
        assertTrue(s, s.contains("tv_data_details_header_name: 建设工程经济精讲班\ntv_data_details_header_desc: 资金时间价值、财务分析与工程计价全程精讲"));
        assertTrue(s, s.contains("number: 1\ntv_data_details_item_name: 第1讲 资金的时间价值\ntv_data_details_item_number: 2\ntv_data_details_item_name: 第2讲 技术方案经济效果评价\ntv_data_details_item_number: 3\ntv_data_details_item_name: 第3讲 工程计价与造价构成"));
        RecyclerView rlv = (RecyclerView) phone.find("rlv_details");
        assertEquals(View.GONE, rlv.getChildAt(1).findViewById(R.id.iv_data_details_item_vip).getVisibility());
        assertEquals(View.VISIBLE, rlv.getChildAt(2).findViewById(R.id.iv_data_details_item_vip).getVisibility());
        Object first = firstLesson();
        s = run("back", "tap 确定", "tap 建设工程经济精讲班");
        assertTrue(s, s.contains("tv_data_details_item_name: 第3讲 工程计价与造价构成"));
        assertSame(first, firstLesson());
    }
}
