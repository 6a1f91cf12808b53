/*
 * Application subclass that, on start, keeps itself in the static context field, initializes
 * MyApplication, sets the video player to build its players with the ijk engine, and finally calls
 * MyLog.close().
 */
package com.yc.architect;

import android.content.Context;

import com.sadfxg.fasg.App;
import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.MyLog;

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class MyApp extends App {

    public static Context context;

    public MyApp() {
        super(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        MyApplication.init(this);
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setPlayerFactory(IjkPlayerFactory.create())//使用ijk引擎
                .build());
        MyLog.close();
    }
}
