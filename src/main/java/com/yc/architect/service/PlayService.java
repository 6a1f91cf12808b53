/*
 * Foreground audio player controlled through EventBus. The static mData list and playIndex pick
 * the track. Each PlayEvent, including those PlayAudioReceive posts for notification buttons,
 * moves the index, pauses or resumes. Every change reloads the current item into the static
 * MediaPlayerUtils, refreshes the notification and posts PlayUpdateUIEvent. onCreate sets up
 * receivers, the keyguard lock and audio focus, then tries the current index; onStartCommand
 * builds the notification and enters the foreground. onDestroy resets the public statics.
 */
package com.yc.architect.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.yc.architect.R;
import com.yc.architect.entity.DataTypeEnum;
import com.yc.architect.entity.DetailsEntity;
import com.yc.architect.ui.MainActivity;
import com.yc.architect.utils.MediaPlayerUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayService extends Service {

    public static MediaPlayerUtils utils;
    public static String url;

    public static Integer albumId = -1;//用于判断
    /**
     * -1 means no track is selected: playIndex() then matches no element and plays nothing.
     */
    public static int playIndex = -1;
    //播放数据源
    public static List<DetailsEntity> mData = new ArrayList<>();

    /**
     * isPlay treats only 1 as playing; any other value reads as paused.
     */
    public static int state = 1;//1播放，2暂停
    public static boolean isPlay(){
        if(state == 1) return true;
        else return false;
    }

    private LockScreenReceiver receiver;
    private IntentFilter filter = new IntentFilter();
    private KeyguardManager.KeyguardLock keyguardLock;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver();

        EventBus.getDefault().register(this);
        utils = new MediaPlayerUtils();
        //当前音频播放完毕之后的回调
        utils.setPlayOk(player -> {
            playAudioNext();
            EventBus.getDefault().post(new PlayEvent(PlayEvent.nextAuto));
        });

        //播放之前调这个方法
        playIndex();

        //关键点：解锁
        KeyguardManager keyguardManager = (KeyguardManager)getApplicationContext().getSystemService(KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("");
        keyguardLock.disableKeyguard();

        //点击通知栏的播放广播
        audioReceive = new PlayAudioReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction("playJzs");
        filter.addAction("upJzs");
        filter.addAction("nextJzs");
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(audioReceive, filter);

        //监听手机中其他App请求音频焦点
        requestAudioFocus();
    }

    /**
     * 自定义一个AudioFocusChangeListener
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = focusChange -> {
        // Gain and full loss become play and pause PlayEvents, handled by this service's own
        // subscriber; transient loss and ducking change nothing, so playback goes on.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN://获得焦点
                EventBus.getDefault().post(new PlayEvent(PlayEvent.play));
                break;
            case AudioManager.AUDIOFOCUS_LOSS://被抢走了焦点 长时间丢失焦点,当其他应用申请的焦点为AUDIOFOCUS_GAIN时，会触发此回调事件
                EventBus.getDefault().post(new PlayEvent(PlayEvent.pause));
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT://短暂性丢失焦点，当其他应用申请AUDIOFOCUS_GAIN_TRANSIENT或AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE时，会触发此回调事件
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK://短暂性丢失焦点并作降音处理
                break;
        }
    };

    /**
     * 请求音频焦点
     */
    private void requestAudioFocus() {
        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * 下一首
     */
    private void playAudioNext() {
        //播放列表的索引，最后一首之后回到第一首
        if(playIndex < mData.size() - 1){
            // Wrap-around example with 3 items: 0 becomes 1, 2 becomes 0, and -1 becomes 0. With
            // an empty list the index becomes 0, and playIndex() finds nothing to play.
            playIndex ++;
        } else {
            playIndex = 0;
        }

        //得到下一个要播放的路径，设置播放的音频
        playIndex();
    }

    /**
     * 上一首
     */
    private void playAudioUp() {
        // With 3 items, 0 wraps to 2 and -1 also goes to 2. With an empty list the index becomes
        // -1, so nothing plays.
        if(playIndex > 0) {//大于0可以减
            playIndex --;
        } else {//等于0时候当前是第一首
            playIndex = mData.size()-1;//直接跳到最后
        }

        playIndex();
    }

    /**
     * Acts only when playIndex points at an Audio item; a video entry or an out-of-range index
     * leaves the player as it was and sends no update. A status-1 item without VIP is not loaded:
     * state becomes 2, the player pauses and a toast shows, though url still changes.
     */
    public void playIndex(){
        for (int i = 0; i < mData.size(); i++) {
            if(i == playIndex){
                if(mData.get(i).type == DataTypeEnum.Audio){//音频才播放
                    url = mData.get(i).url;
                    //非VIP不准播放
                    if(mData.get(i).status == 1 && !SPUtils.isVip()){
                        state = 2;
                        utils.pause();
                        Toaster.toast("该资源需要VIP才能播放哦~");
                    } else {
                        utils.initUrl(mData.get(i).url);
                    }

                    EventBus.getDefault().post(new PlayUpdateUIEvent(PlayUpdateUIEvent.updateUi));
                    setNotificationUi();
                }
            }
        }
    }

    //设置通知栏
    private NotificationManager manager;
    private Notification notification;
    /**
     * startForeground, notify and cancel all use this same id, so each refresh replaces the single
     * notification.
     */
    private final int NOTIFICATION_ID = 10001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    private void setNotification() {
        //创建Notification管理器
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setContentTitle("")
                .setContentText("")
                .setSmallIcon(R.drawable.yuan_logo)
                .setOngoing(true);//常驻通知栏

        //Android8.0渠道管理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("my_channel_01","我是渠道名字", NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(mChannel);
            notificationBuilder.setChannelId("my_channel_01");
        }
        //点击通知的跳转
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        notificationBuilder.setContent(getRemoteViews());
        notificationBuilder.setContentIntent(pendingIntent);
        notification = notificationBuilder.build();

        // Fills in the title and play icon before going foreground. From here on notification is
        // non-null, so later setNotificationUi calls take effect.
        setNotificationUi();
        startForeground(NOTIFICATION_ID, notification);

    }

    //通知栏的bt点击
    private RemoteViews getRemoteViews(){
        // Each button fires a broadcast that PlayAudioReceive turns into a PlayEvent. All three
        // share request code 0 but differ by action, so they remain separate PendingIntents.
        final RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.g_notification_play);
        PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(this, 0, new Intent("playJzs"), 10001);
        remoteViews.setOnClickPendingIntent(R.id.iv_details_yp_play, pendingIntentPlay);//通知栏播放键

        PendingIntent pendingIntentNext = PendingIntent.getBroadcast(this, 0, new Intent("nextJzs"), 10001);
        remoteViews.setOnClickPendingIntent(R.id.iv_details_yp_next, pendingIntentNext);//通知栏下一曲键

        PendingIntent pendingIntentUp   = PendingIntent.getBroadcast(this, 0, new Intent("upJzs"), 10001);
        remoteViews.setOnClickPendingIntent(R.id.iv_details_yp_up, pendingIntentUp);//通知栏上一曲键

        return remoteViews;
    }

    //点击后更新通知栏ui
    private void setNotificationUi() {
        // This is skipped until setNotification has run, which covers any call made during
        // onCreate, before onStartCommand.
        if(notification != null){
            try {
                // A fresh RemoteViews replaces the old contents before the title and play icon are
                // set from playIndex and state. If playIndex lies outside mData, get throws and
                // the catch skips the refresh.
                notification.contentView = getRemoteViews();
                //设置通知栏标题
                notification.contentView.setTextViewText(R.id.tv_details_yp_name, mData.get(playIndex).name);
                //设置通知播放键
                if(isPlay()) notification.contentView.setImageViewResource(R.id.iv_details_yp_play, R.drawable.jixu);
                else notification.contentView.setImageViewResource(R.id.iv_details_yp_play, R.drawable.zanting);
                manager.notify(NOTIFICATION_ID, notification);
            } catch (Exception e){}
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver();

        manager.cancel(NOTIFICATION_ID);

        unregisterReceiver(audioReceive);

        if(utils != null){
            utils.pause();
            utils.close();
        }
        // These statics outlive the instance, so resetting them makes the next start begin at
        // index -1 in state 1. mData is kept unless a close event cleared it.
        url = "";
        albumId = -1;
        playIndex = -1;
        state = 1;

        EventBus.getDefault().unregister(this);

        keyguardLock.reenableKeyguard();
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(mAudioFocusChangeListener);
        stopForeground(true);

        super.onDestroy();
    }

    /**
     * The null check makes repeated play events register the lock-screen receiver only once;
     * unregisterReceiver nulls the field so it can be registered again.
     */
    private void registerReceiver(){
        if(receiver == null){
            receiver = new LockScreenReceiver();
            registerReceiver(receiver , filter);
        }

    }
    private void unregisterReceiver(){
        if(receiver != null){
            unregisterReceiver(receiver);
            receiver = null;
        }

    }

    private PlayAudioReceive audioReceive;

    /**
     * Runs on the main thread for every PlayEvent, including those this service posts itself.
     * Whichever branch runs, or none, it then refreshes the notification and posts updateUi.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayEvent messageEvent) {
        if(PlayEvent.play.equals(messageEvent.flag)){//播放

            state = 1;
            registerReceiver();

            playIndex();
        } else if(PlayEvent.pause.equals(messageEvent.flag)){//暂停

            state = 2;
            utils.pause();
            unregisterReceiver();

        } else if (PlayEvent.up.equals(messageEvent.flag)){//上一曲

            state = 1;
            registerReceiver();

            playAudioUp();
        } else if (PlayEvent.next.equals(messageEvent.flag)){//下一曲

            state = 1;
            registerReceiver();
            playAudioNext();

        } else if (PlayEvent.close.equals(messageEvent.flag)){//退出
            // close empties the playlist and asks the system to stop the service. The notification
            // refresh after this branch then finds no item, and its catch skips it.
            state = 2;
            mData.clear();
            stopService(new Intent(getApplicationContext(), PlayService.class));

        } else if(PlayEvent.isPlay.equals(messageEvent.flag)){//是否是播放
            if(isPlay()){//播放状态 暂停它
                state = 2;
                utils.pause();
                unregisterReceiver();
            } else {//暂停状态 播放它
                state = 1;
                registerReceiver();
                playIndex();
            }
        }

        setNotificationUi();
        EventBus.getDefault().post(new PlayUpdateUIEvent(PlayUpdateUIEvent.updateUi));
    }
}
