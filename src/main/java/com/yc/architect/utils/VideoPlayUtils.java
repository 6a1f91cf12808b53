/*
 * Plays a URL in a given VideoView, using one StandardVideoController built from the activity and
 * reused for every setUp call.
 */
package com.yc.architect.utils;

import android.app.Activity;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoPlayUtils {
    private VideoView player;
    private StandardVideoController controller;
    private Activity context;

    public VideoPlayUtils(VideoView player, Activity context) {
        this.player = player;
        this.context = context;

        init();
    }

    private void init() {
        controller = new StandardVideoController(context);
    }

    public void setUp(String url, String title) {
        // Any running playback is released before the new URL is set.
        if (player.isPlaying()) {
            player.release();
        }
        player.setUrl(url);
        controller.addDefaultControlComponent(title, false);
        player.setVideoController(controller);
        // Start is posted to the view's queue and runs 500 ms later, after the URL and controller
        // have been attached.
        player.postDelayed(() -> player.start(), 500);
    }
}
