package com.yc.basis.http;

import android.content.Intent;
import android.net.Uri;

import com.yc.basis.entrance.MyApplication;

public class BasisInfo {
    public static final String ip = System.getProperty("api.url", "https://api.example/api/v1/");

    /**
     * 用户协议
     */
    public static void startXY() {
        open(ip + "agreement");
    }

    /**
     * 隐私政策
     */
    public static void startZC() {
        open(ip + "privacy");
    }

    private static void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.context.startActivity(intent);
    }
}
