package com.yc.basis.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class DataUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * key不存在或为null
     */
    public static boolean isNull(JSONObject obj, String key) {
        return !obj.has(key) || obj.isNull(key);
    }

    public static String getString(JSONObject obj, String key) {
        return isNull(obj, key) ? "" : obj.optString(key);
    }

    public static int getInt(JSONObject obj, String key) {
        return obj.optInt(key);
    }

    public static String timeToData(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static int StrToInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getYuan() {
        return "¥";
    }
}
