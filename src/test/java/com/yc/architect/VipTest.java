package com.yc.architect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.view.View;
import android.widget.GridView;

import com.alipay.sdk.app.PayTask;
import com.yc.architect.ui.VipActivity;
import com.yc.basis.entity.User;
import com.yc.basis.utils.SPUtils;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;

import server.ApiServer;

public class VipTest extends AppCase {

    /** Opens the VIP centre from 我的 and, when a phone is given, logs in there with the code the server sent. */
    private void vipCentre(String number) {
        phone().command("tap 我的");
        phone.command("tap tv_me_vip");
        if (number == null) return;
        phone.command("tap 手机号登录");
        phone.command("type et_login_phone " + number);
        phone.command("tap tv_login_xy");
        phone.command("tap tv_login_send");
        phone.command("type et_login_yzm " + server.smsCode(number));
        phone.command("tap tv_login_dl");
    }

    private static Object serverField(String name) throws ReflectiveOperationException {
        Field field = ApiServer.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(server);
    }

    @Test
    public void vipCentreAsksToLogInThenListsPlansAndOrdersTheSelectedOneUnpaid() throws Exception {
        vipCentre(null);
        assertNotNull(phone.find("iv_login_sj"));
        phone.command("tap 取消");
        phone.command("tap tv_vip_zfb");
        assertNotNull(phone.find("iv_login_sj"));
        phone.close();
        vipCentre("13900000003");
        String screen = phone.screen();
        assertTrue(screen, phone.top() instanceof VipActivity && screen.contains("tv_vip_time: 暂未开通会员\ntv_vip_item_name: 月度会员\n"
                + "tv_vip_item_zfb: ¥19.9\ntv_vip_item_wx: ¥19.9\n") && screen.contains("年度会员\ntv_vip_item_zfb: ¥128\ntv_vip_item_wx: ¥128\n"));
        GridView plans = (GridView) phone.find("gv_vip");
        phone.command("tap 季度会员");
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, plans.getChildAt(i).findViewById(R.id.iv_vip_tj).getVisibility());
            assertEquals(i == 1, plans.getChildAt(i).findViewById(R.id.ll_vip_item).isSelected());
        }
        phone.command("tap tv_vip_zfb");
        phone.settle();
        assertEquals("支付失败", getTextOfLatestToast());
        assertFalse(SPUtils.isVip());
        phone.command("tap tv_vip_wx");
        assertEquals("您还没有安装微信", getTextOfLatestToast());
        String orders = serverField("orders").toString();
        assertTrue(orders, orders.contains("phone=13900000003, vip=2, pay=zfb, amount=49.9") && orders.contains("phone=13900000003, vip=2, pay=wx"));
    }

    @Test
    public void alipayStatus9000PostsSuccessWhichRefreshesTheUserFromTheServer() {
        vipCentre("13900000004");
        User user = SPUtils.getUser();
        user.name = "旧名字";
        SPUtils.setUser(user);
        PayTask.answer("9000");
        try {
            phone.command("tap tv_vip_zfb");
            phone.settle();
        } finally {
            PayTask.answer("6001");
        }
        assertEquals("支付成功", getTextOfLatestToast());
        assertEquals("用户0004", SPUtils.getUser().name);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void onlyThePayTypesTheServerAllowsAreShown() throws Exception {
        Map<String, Integer> pay = (Map<String, Integer>) serverField("pay");
        for (String off : new String[]{"wx", "zfb"}) {
            pay.put(off, 0);
            try {
                vipCentre(null);
            } finally {
                pay.put(off, 1);
            }
            String screen = phone.screen(), on = off.equals("wx") ? "zfb" : "wx";
            assertTrue(screen, screen.contains("tv_vip_item_" + on + ": ¥19.9") && screen.contains("tv_vip_" + on + ": "));
            assertFalse(screen, screen.contains("tv_vip_item_" + off) || screen.contains("tv_vip_" + off));
            phone.close();
        }
    }
}
