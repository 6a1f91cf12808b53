/*
 * Maps the three notification button broadcasts to PlayEvents on EventBus for PlayService to
 * handle; any other action is ignored.
 */
package com.yc.architect.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

//通知栏的广播
public class PlayAudioReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // These action strings must match the ones PlayService registers and puts in its
        // PendingIntents.
        if ("playJzs".equals(action)){//播放/暂停
            EventBus.getDefault().post(new PlayEvent(PlayEvent.isPlay));

        } else if ("upJzs".equals(action)){//上一曲
            EventBus.getDefault().post(new PlayEvent(PlayEvent.up));

        }else if ("nextJzs".equals(action)){//下一曲
            EventBus.getDefault().post(new PlayEvent(PlayEvent.next));

        }
    }
}
