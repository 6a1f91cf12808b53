// Stand-in for QQ sign-in (its SDK is not served): says that it is not available.
package com.yc.basis.qq;

import android.app.Activity;

import com.yc.basis.utils.Toaster;

public class QqUtils {
    private static final QqUtils instance = new QqUtils();

    public static QqUtils getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        Toaster.toast("暂不支持QQ登录");
    }
}
