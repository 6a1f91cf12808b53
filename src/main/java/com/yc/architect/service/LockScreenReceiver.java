package com.yc.architect.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yc.architect.ui.LockScreenJzsActivity;

//锁屏时播放中则打开锁屏页
public class LockScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && PlayService.isPlay() && PlayService.mData.size() > 0) {
            Intent lock = new Intent(context, LockScreenJzsActivity.class);
            lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lock);
        }
    }
}
