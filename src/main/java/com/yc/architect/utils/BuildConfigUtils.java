/*
 * Decides whether the app may act as its Huawei-market build: the Walle channel read from the app
 * context must equal "huawei", ignoring case, and today must fall before BuildConfig.time.
 */
package com.yc.architect.utils;

import com.yc.architect.BuildConfig;
import com.yc.architect.MyApp;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.channel.WalleChannelReader;

public class BuildConfigUtils {

    /**
     * 符合华为市场的发布条件
     *
     * @return the boolean
     */
    public static boolean isHuaWei() {
        return "huawei".equalsIgnoreCase(WalleChannelReader.getChannel(MyApp.context)) && isTime();
    }

    public static boolean isTime() {
        String now = DataUtils.timeToData(System.currentTimeMillis(), "yyyyMMdd");
        // Dates in yyyyMMdd digits compare as integers in calendar order, so a smaller number
        // means an earlier day.
        int data = DataUtils.StrToInt(now);
        return (data < BuildConfig.time);
    }
}
