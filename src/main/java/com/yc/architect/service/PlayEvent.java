/*
 * EventBus message that drives playback: flag holds one of the static strings, and PlayService
 * compares them with equals.
 */
package com.yc.architect.service;

public class PlayEvent {
    public static String play       = "播放";
    public static String pause      = "暂停";
    public static String up         = "上一曲";
    public static String next       = "下一曲";
    public static String nextAuto   = "自动播放了下一曲";
    public static String isPlay = "需要判断是播放还是暂停";
    public static String close = "清空";

    public String flag;

    public PlayEvent(String flag){
        this.flag = flag;
    }
}
