/*
 * Shows one album's items from the DetailsEntity passed in the intent and plays them, either in
 * the embedded video player or, for audio, through PlayService, which shares its url, list and
 * index as static fields. initView picks the video or audio layout and the favourite state.
 * initData then restores a cached list or triggers a refresh that calls getData, and onSuccess
 * fills the adapter. playIndex is the entry point for playing an item; for audio a one-second
 * Handler loop mirrors the service's position into the seek bar and time labels. On destroy the
 * list and page index are kept in a static map keyed by album pid, so reopening the same album
 * skips the request.
 */
package com.yc.architect.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.architect.R;
import com.yc.architect.adapter.DetailsAdapter;
import com.yc.architect.db.DBHelper;
import com.yc.architect.entity.DataListCaheEntity;
import com.yc.architect.entity.DataTypeEnum;
import com.yc.architect.entity.DetailsEntity;
import com.yc.architect.http.response.HttpData;
import com.yc.architect.service.PlayEvent;
import com.yc.architect.service.PlayService;
import com.yc.architect.utils.MediaPlayerUtils;
import com.yc.architect.utils.UmUtils;
import com.yc.architect.utils.VideoPlayUtils;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.utils.GlideUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 详情页
 */

public class DetailsActivity extends BaseFloatViewRefreshActivity {


    private List<DetailsEntity> mData = new ArrayList<>();
    private DetailsAdapter adapter;
    private RecyclerView rlv;
    private DetailsEntity detailsEntity;
    private ImageView back;
    private VideoView detailPlayer;
    private TextView name;
    private TextView sc;
    private TextView desc;
    /**
     * 收藏
     */
    private DBHelper dbHelper;
    /**
     * Static so it outlives the activity: maps an album pid to its last loaded items and page
     * index, written in onDestroy and read in initData.
     */
    private static Map<Integer, DataListCaheEntity> caheEntityMap = new HashMap<>();
    /**
     * 音频播放
     */
    private View layoutAudio;
    private SeekBar seekBar;
    private TextView start;
    private TextView end;
    /**
     * Last duration read from PlayService.utils; the end label is only rewritten when this value
     * changes.
     */
    protected int totalTime;
    /**
     * Drives the once-a-second audio progress loop; onDestroy sets it to null, which stops the
     * loop from posting again.
     */
    protected Handler handler;

    private ImageView bg;
    private VideoPlayUtils videoPlayUtils;
    private CommonDialog dialog;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_data_details);
        // Shown on back for video; confirming finishes the activity.
        dialog = new CommonDialog(this);
        dialog.setDesc("正在学习课程，是否中途退出。");
        dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object o) {
                finish();
            }
        });
        // Must be present, because almost every later step reads its pid or type.
        detailsEntity = (DetailsEntity) getIntent().getSerializableExtra("DetailsEntity");
        dbHelper = new DBHelper(this);


        name = findViewById(R.id.tv_data_details_header_name);
        desc = findViewById(R.id.tv_data_details_header_desc);
        sc = findViewById(R.id.tv_data_details_header_sc);
        layoutAudio = findViewById(R.id.ll_details_audio);

        seekBar = findViewById(R.id.sb_play_item);
        start = findViewById(R.id.tv_data_details_start);
        end = findViewById(R.id.tv_data_details_end);
        back = findViewById(R.id.iv_back);

        bg = findViewById(R.id.iv_data_details_bg);
        back.setOnClickListener(this);
        rlv = findViewById(R.id.rlv_details);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DetailsAdapter(this, mData);
        rlv.setAdapter(adapter);

        detailPlayer = findViewById(R.id.detail_player);
        videoPlayUtils = new VideoPlayUtils(detailPlayer, this);

        // Video shows the banner image under the player; any other type hides the player and
        // starts the progress loop, because that audio plays in PlayService.
        if (detailsEntity.type == DataTypeEnum.Video) {
            layoutAudio.setVisibility(View.GONE);
            GlideUtil.loadImage(detailsEntity.banner, bg);
        } else {
            detailPlayer.setVisibility(View.GONE);
            layoutAudio.setVisibility(View.VISIBLE);
            initHandler();
        }
        // Favourites are rows of kind 1 for this pid; playIndex saves the same entity with kind 0
        // as play history.
        if (dbHelper.query(detailsEntity.pid, 1)) {
            sc.setText("已收藏");
            DrawableUtil.drawableLeft(sc, R.drawable.shoucang_hui);
            sc.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            sc.setText("收藏");
            DrawableUtil.drawableLeft(sc, R.drawable.shoucang_lan);
            sc.setTextColor(getResources().getColor(R.color.main_color));
        }
        sc.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        setTextBlack(false);
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.iv_back));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // PlayService.utils is checked first, so a drag made before the service has a
                // player does nothing.
                if (PlayService.utils != null) {
                    PlayService.utils.setSeekTo(PlayService.utils.getDuration() * seekBar.getProgress() * 10);
                }
            }
        });
        name.setText(detailsEntity.name);
        desc.setText(detailsEntity.desc);
        // A cached entry with items restores the list and its page index without a request; a
        // missing or empty entry loads data through autoRefresh instead.
        if (caheEntityMap.get(detailsEntity.pid) != null) {
            DataListCaheEntity entity = caheEntityMap.get(detailsEntity.pid);
            if (entity.mData.size() > 0) {
                mData.clear();
                mData.addAll(entity.mData);
                adapter.notifyDataSetChanged();
                pageIndex = entity.index;
            } else {
                autoRefresh();
            }
        } else {
            autoRefresh();
        }
    }

    private void initHandler() {
        if (handler == null) {
            // Each message reads PlayService.utils, updates the labels and seek bar, then posts
            // the next message one second later, so the single sendEmptyMessage below keeps the
            // loop running.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (PlayService.utils != null) {
                        if (totalTime != PlayService.utils.getDuration()) {
                            totalTime = PlayService.utils.getDuration();
                            end.setText(MediaPlayerUtils.calculateTime(PlayService.utils.getDuration()));
                        }
                        // Guards the division below while the duration is still unknown; otherwise
                        // progress is a percentage, e.g. position 30000 ms of 120000 ms gives 25.
                        if (totalTime <= 0) {
                            seekBar.setProgress(0);
                        } else {
                            seekBar.setProgress(PlayService.utils.getCurrentPosition() * 100 / totalTime);
                        }
                        start.setText(MediaPlayerUtils.calculateTime(PlayService.utils.getCurrentPosition()));
                    }
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }

                }
            };
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Plays item playIndex of mData, also passed as entity, and records the album as history with
     * kind 0.
     */
    public void playIndex(DetailsEntity entity, int playIndex) {
        PlayService.url = mData.get(playIndex).url;
        UmUtils.play(entity.name, entity.getTypeState());
        dbHelper.save(detailsEntity, 0);
        if (entity.type == DataTypeEnum.Video) {
            // Video takes over playback: the floating view is removed and a close event is posted
            // for PlayService before the embedded player starts.
            removeFloatView();
            EventBus.getDefault().post(new PlayEvent(PlayEvent.close));
            PlayService.url = entity.url;
            detailPlayer.setVisibility(View.VISIBLE);
            videoPlayUtils.setUp(entity.url, entity.name);
            detailPlayer.start();
        } else {
            // Audio hands the whole list to PlayService; a playIndex of -1 means the service has
            // not been started, so it is started, otherwise a play event tells the running service
            // to switch to the new index.
            PlayService.albumId = detailsEntity.pid;
            PlayService.mData.clear();
            PlayService.mData.addAll(mData);
            if (PlayService.playIndex == -1) {
                PlayService.playIndex = playIndex;
                startService(new Intent(getApplicationContext(), PlayService.class));
            } else {
                PlayService.playIndex = playIndex;
                EventBus.getDefault().post(new PlayEvent(PlayEvent.play));
            }
            detailPlayer.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void upDateNext() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void baseClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_data_details_header_sc:
                // Toggles the favourite: deletes the kind 1 row if present, else saves one, then
                // sets label, icon and colour to match.
                if (dbHelper.query(detailsEntity.pid, 1)) {
                    dbHelper.delete(detailsEntity.pid, 1);
                    sc.setText("收藏");
                    DrawableUtil.drawableLeft(sc, R.drawable.shoucang_lan);
                    sc.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    dbHelper.save(detailsEntity, 1);
                    sc.setText("已收藏");
                    DrawableUtil.drawableLeft(sc, R.drawable.shoucang_hui);
                    sc.setTextColor(getResources().getColor(R.color.color_999999));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // The player gets the back key first; when it returns true it has handled the key and
        // nothing else runs.
        if (detailPlayer.onBackPressed()) {
            return;
        }
        // Video asks for confirmation through the dialog before leaving; audio leaves at once.
        if (detailsEntity.type == DataTypeEnum.Video) {
            dialog.myShow();
        } else {
            super.onBackPressed();
        }


    }

    @Override
    protected void getData() {
        // Requests one page for the album pid, sent as a string, with the current pageIndex and
        // type; results come back through httpListener to onSuccess or onFailure.
        HttpData.qinganVideoDetail("" + detailsEntity.pid, pageIndex, detailsEntity.type, httpListener);
    }

    @Override
    protected void onSuccess(boolean isRefresh, Object object) {
        // A refresh replaces the list; any other result is appended after the existing items.
        if (isRefresh) {
            mData.clear();
        }
        mData.addAll((Collection<DetailsEntity>) object);
        adapter.notifyDataSetChanged();
        removeLoadLayout();
    }

    @Override
    protected void onFailure(String errorInfo) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        detailPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        // Only a non-empty list is cached, so an empty list never overwrites an earlier cache
        // entry.
        if (mData.size() > 0) {
            DataListCaheEntity entity = caheEntityMap.get(detailsEntity.pid);
            if (entity != null) {
                entity.index = pageIndex;
                entity.mData.clear();
                entity.mData.addAll(mData);
            } else {
                entity = new DataListCaheEntity();
                entity.index = pageIndex;
                entity.mData.clear();
                entity.mData.addAll(mData);
            }
            caheEntityMap.put(detailsEntity.pid, entity);
        }
        dbHelper.close();
        super.onDestroy();
        detailPlayer.release();
        // Clearing queued messages and nulling the field ends the progress loop, because
        // handleMessage only posts again while handler is non-null.
        if (handler != null) {
            handler.removeCallbacksAndMessages(0);
            handler.removeMessages(1);
            handler = null;
        }
        // Resets the shared url that playIndex set for video.
        if (detailsEntity.type == DataTypeEnum.Video) {
            PlayService.url = "";
        }
    }
}
