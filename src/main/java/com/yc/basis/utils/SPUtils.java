package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.basis.entity.User;
import com.yc.basis.entrance.MyApplication;

public class SPUtils {

    private static SharedPreferences sp() {
        return MyApplication.context.getSharedPreferences("basis", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void setToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public static boolean isLogin() {
        return !DataUtils.isEmpty(getToken());
    }

    public static User getUser() {
        User user = new User();
        user.name = sp().getString("name", "");
        user.photo = sp().getString("photo", "");
        user.vipId = sp().getString("vipId", "");
        user.time = sp().getLong("time", 0);
        return user;
    }

    public static void setUser(User user) {
        sp().edit().putString("name", user.name).putString("photo", user.photo)
                .putString("vipId", user.vipId).putLong("time", user.time).apply();
    }

    /**
     * 退出登录：清除token与用户
     */
    public static void logout() {
        sp().edit().remove("token").remove("name").remove("photo").remove("vipId").remove("time").apply();
    }

    /**
     * 会员未到期；有会员而无到期时间(0)的是永久会员
     */
    public static boolean isVip() {
        User user = getUser();
        return isLogin() && (user.time > System.currentTimeMillis() || (user.time == 0 && !DataUtils.isEmpty(user.vipId)));
    }

    /**
     * 同意隐私协议后为"true"
     */
    public static String getPrivacy() {
        return sp().getString("privacy", "");
    }

    public static void setPrivacy(String privacy) {
        sp().edit().putString("privacy", privacy).apply();
    }

    public static boolean getAgree() {
        return sp().getBoolean("agree", false);
    }

    public static void setAgree(boolean agree) {
        sp().edit().putBoolean("agree", agree).apply();
    }

    public static boolean getAd() {
        return sp().getBoolean("ad", true);
    }

    public static void setAd(boolean ad) {
        sp().edit().putBoolean("ad", ad).apply();
    }
}
