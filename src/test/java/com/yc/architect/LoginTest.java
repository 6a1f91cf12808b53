package com.yc.architect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.widget.TextView;

import com.yc.architect.ui.LoginActivity;
import com.yc.architect.ui.MainActivity;
import com.yc.basis.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppCase {

    @Test
    public void loginDialogOffersQqWeChatAndPhoneLoginWhichLogsIn() {
        phone().command("tap 我的");
        String[][] offers = {{"QQ登录", null}, {"微信登录", "您还没有安装微信"}, {"取消", null}};
        for (String[] offer : offers) {
            phone.command("tap tv_me_login");
            phone.command("tap " + offer[0]);
            if (offer[1] != null) assertEquals(offer[1], getTextOfLatestToast());
            assertNull(phone.find("iv_login_sj"));
        }
        phone.command("tap tv_me_login");
        phone.command("tap 手机号登录");
        assertTrue(phone.top() instanceof LoginActivity);
        phone.tap("用户协议");
        assertEquals(server.url() + "agreement", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        phone.tap("隐私政策");
        assertEquals(server.url() + "privacy", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        phone.command("type et_login_phone 13900000001");
        phone.command("tap tv_login_xy");
        phone.command("tap tv_login_send");
        TextView send = (TextView) phone.find("tv_login_send");
        assertTrue(send.getText() + "", send.getText().toString().matches("5\\dS") && !send.isEnabled());
        phone.command("type et_login_yzm " + server.smsCode("13900000001"));
        phone.command("tap tv_login_dl");
        String screen = phone.screen();
        assertTrue(screen, phone.top() instanceof MainActivity && screen.contains("tv_me_name: 用户0001\ntv_me_login: 退出登录"));
        assertFalse(SPUtils.getToken().isEmpty());
    }

    @Test
    public void loginRefusesBadPhoneBadCodeUntickedAgreementAndWrongCode() {
        SPUtils.setAgree(true);
        phone().command("tap 我的");
        phone.command("tap tv_me_login");
        phone.command("tap 手机号登录");
        phone.command("type et_login_phone 1390000000");
        refused("tap tv_login_send", "请输入正确的手机号");
        assertNull(server.smsCode("1390000000"));
        refused("tap tv_login_dl", "请输入正确的手机号");
        phone.command("type et_login_phone 13900000002");
        phone.command("tap tv_login_send");
        String code = server.smsCode("13900000002");
        phone.command("type et_login_yzm " + code.substring(1));
        refused("tap tv_login_dl", "请输入正确的验证码");
        phone.command("type et_login_yzm " + code);
        refused("tap tv_login_dl", "请先阅读和同意协议");
        phone.command("tap tv_login_xy");
        phone.command("tap tv_login_xy");
        refused("tap tv_login_dl", "请先阅读和同意协议");
        phone.command("tap tv_login_xy");
        phone.command("type et_login_yzm " + String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        refused("tap tv_login_dl", "验证码错误");
    }

    private void refused(String tap, String toast) {
        phone.command(tap);
        assertEquals(toast, getTextOfLatestToast());
        assertTrue(phone.top() instanceof LoginActivity && !SPUtils.isLogin());
    }

    @Test
    public void privacyAgreementIsKeptOnceGivenAndRefusingClosesTheApp() {
        phone().command("tap 不同意");
        assertNull(phone.top());
        phone.close();
        assertTrue(phone().screen().contains("[dialog] tv_privacy_ok: 同意"));
        phone.command("tap 同意");
        phone.close();
        assertFalse(phone().screen().contains("[dialog]"));
    }
}
