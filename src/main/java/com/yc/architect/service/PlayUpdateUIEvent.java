/*
 * EventBus message PlayService posts after playback changes; flag holds one of the static strings.
 */
package com.yc.architect.service;

public class PlayUpdateUIEvent {
    public static String showBar    = "显示bar进度条";
    public static String goneBar    = "隐藏bar进度条";
    public static String updateUi = "更新ui";
    public String flag;

    public PlayUpdateUIEvent(String flag){
        this.flag = flag;
    }
}
