package com.yc.basis.entrance;

import android.content.Context;

public class MyApplication {
    public static Context context;

    public static void init(Context context) {
        MyApplication.context = context.getApplicationContext();
    }
}
