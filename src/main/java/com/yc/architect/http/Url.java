/*
 * Endpoint URLs are formed by appending paths to a base read once from the api.url system
 * property, or a default.
 */
package com.yc.architect.http;

public class Url {

    protected static final String ip = System.getProperty("api.url", "https://api.example/api/v1/");

    /**
     * 请檬APP
     */
    public static final String jianzhuClass = ip + "jianzhu-class";//获取请檬课程分类
    public static final String jianzhuList = ip + "jianzhu-list";//获取请檬课程列表

}
