/*
 * Wraps one MediaPlayer that streams a URL and tracks its own state in type: 0 stopped or ready, 1
 * playing, 2 paused, 3 error. initUrl resets the player and prepares it asynchronously; onPrepared
 * then calls play() and posts goneBar to hide the loading bar that initUrl showed through
 * EventBus. A repeat call with the same URL toggles playback instead of reloading. Completion is
 * passed on to the PlayOk listener, and close() ends use of the instance, because it sets
 * mediaPlayer to null.
 */
package com.yc.architect.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.yc.architect.service.PlayUpdateUIEvent;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.MyLog;

import org.greenrobot.eventbus.EventBus;

public class MediaPlayerUtils implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private MediaPlayer mediaPlayer;
    /**
     * Last URL given to initUrl; stop() and close() empty it, so the next initUrl reloads even for
     * the same URL.
     */
    private String oldUrl = "";
    /**
     * 0 停止 1 播放中 2 暂停 3 错误
     */
    private int type = 0;

    public MediaPlayerUtils() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PlayOk playOk;

    public void setPlayOk(PlayOk playOk) {
        this.playOk = playOk;
    }

    /**
     * 初始化
     *
     * @param url
     */
    public void initUrl(String url) {
        if (!DataUtils.isEmpty(url)) {
            // Same non-empty URL: play() toggles between pause and resume, and nothing is
            // reloaded.
            if (url.equals(oldUrl)) {
                play();
                return;
            }
        }

        oldUrl = url;
        if (type == 1) {
            pause();
        }

        try {
            // Resetting to 0 means the play() call made from onPrepared takes the start branch.
            type = 0;
            EventBus.getDefault().post(new PlayUpdateUIEvent(PlayUpdateUIEvent.showBar));
            mediaPlayer.reset();
            /**
             * 设置需要播放的视频
             */
            mediaPlayer.setDataSource(url);
            /**
             * 进行缓冲
             */
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // State 3 makes play() do nothing until initUrl succeeds again.
            type = 3;
            EventBus.getDefault().post(new PlayUpdateUIEvent(PlayUpdateUIEvent.goneBar));
        }
    }

    public int getType() {
        return type;
    }

    /**
     * 播放或暂停
     */
    public void play() {
        // Acts as a toggle: 1 pauses, 2 resumes, 3 is ignored, and 0 starts playback, which
        // assumes the player is already prepared.
        if (type == 1) {
            pause();
        } else if (type == 2) {
            resume();
        } else if (type == 3) {

        } else {
            type = 1;
            mediaPlayer.start();
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            type = 2;
        }
    }

    /**
     * 重新播放
     */
    private void resume() {
        // Resumes only from the paused state; any other state is left alone.
        if (type == 2 && mediaPlayer != null) {
            mediaPlayer.start();
            type = 1;
        }
    }

    /**
     * 停止状态
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            oldUrl = "";
            type = 0;
            try {
                // prepare() is synchronous and can block while the source loads; it puts the
                // stopped player back into a state where start() works, matching type 0.
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 释放资源
     */
    public void close() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            type = 0;
            oldUrl = "";
        }
    }

    /**
     * 获取总时长
     *
     * @return -1 0总时长
     */
    public int getDuration() {
        // Result is in whole seconds, and -1 whenever the player is not playing, which includes
        // the paused state.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return mediaPlayer.getDuration() / 1000;
        } else {
            return -1;
        }
    }

    /**
     * 跳转到
     *
     * @param progress
     */
    public void setSeekTo(int progress) {
        // Takes milliseconds, as MediaPlayer.seekTo does, unlike the getters here, which return
        // seconds.
        mediaPlayer.seekTo(progress);
    }

    /**
     * 获取当前时长
     *
     * @return -1 当前时长
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return mediaPlayer.getCurrentPosition() / 1000;
        } else {
            return -1;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }


    /**
     * 将总时长时间格式化
     *
     * @param time
     * @return
     */
    public static String calculateTime(int time) {
        // Turns seconds into mm:ss. For example 125 gives 2 minutes and 5 seconds, so "02:05"; 45
        // gives "00:45"; 6000 gives "100:00", because minutes are not capped.
        if (time <= 0) {
            return "00:00";
        }
        if (time >= 60) {
            int showTime0 = time / 60;
            int showTime1 = time % 60;
            if (showTime0 >= 0 && showTime0 < 10) {
                if (showTime1 >= 0 && showTime1 < 10) {
                    return "0" + showTime0 + ":0" + showTime1;
                } else {
                    return "0" + showTime0 + ":" + showTime1;
                }
            } else {
                if (showTime1 >= 0 && showTime1 < 10) {
                    return showTime0 + ":0" + showTime1;
                } else {
                    return showTime0 + ":" + showTime1;
                }
            }
        } else if (time < 60) {
            if (time >= 0 && time < 10) {
                return "00:0" + time;
            } else {
                return "00:" + time;
            }
        }
        return "00:00";
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferSize) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Back to 0, so the next play() call starts the track again from the start branch.
        type = 0;

        if (playOk != null) {
            playOk.onCompletion(mediaPlayer);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // type is 0 here after initUrl, so this call starts playback.
        play();
        EventBus.getDefault().post(new PlayUpdateUIEvent(PlayUpdateUIEvent.goneBar));
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        MyLog.v("播放错误  " + what + "  extra  " + extra);
        type = 3;
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion for it.
        return true;
    }


    /**
     * Callback that onCompletion invokes when a track ends; it may be null, which is checked.
     */
    public interface PlayOk {
        void onCompletion(MediaPlayer mediaPlayer);
    }
}
