package com.yc.basis.utils;

import android.util.Log;

public class MyLog {
    private static boolean open = true;

    public static void v(String msg) {
        if (open) Log.v("MyLog", msg);
    }

    /**
     * 关闭日志
     */
    public static void close() {
        open = false;
    }
}
