/*
 * Binds DetailsEntity rows for DetailsActivity into a numbered list and turns taps into playback
 * actions. Each bind compares the row's url with the static PlayService.url to mark the row now
 * playing. The click handler checks login and VIP state through SPUtils. It then either asks the
 * activity to play a new row through playIndex or posts a PlayEvent to resume the current one.
 * Locked rows open LoginDialog, or a shared VIP dialog that leads to VipActivity.
 */
package com.yc.architect.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.yc.architect.R;
import com.yc.architect.dialog.LoginDialog;
import com.yc.architect.entity.DetailsEntity;
import com.yc.architect.service.PlayEvent;
import com.yc.architect.service.PlayService;
import com.yc.architect.ui.DetailsActivity;
import com.yc.architect.ui.VipActivity;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 详情页
 */
public class DetailsAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private DetailsActivity context;
    private List<DetailsEntity> mData;
    /**
     * Built once per adapter and reused by every locked row; its ok button opens VipActivity.
     */
    private CommonDialog commonDialog;

    public DetailsAdapter(DetailsActivity context, List<DetailsEntity> mData) {
        this.context = context;
        this.mData = mData;
        commonDialog = new CommonDialog(context);
        commonDialog.setDesc(context.getString(R.string.vip_desc));
        commonDialog.setOk("开通VIP");
        commonDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object o) {
                context.startActivity(new Intent(context, VipActivity.class));
            }
        });
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化展示的view
        View v = LayoutInflater.from(context).inflate(R.layout.activity_data_details_item, parent, false);
        return new ListHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        DetailsEntity dataEntity = mData.get(position);
        ListHolder viewHolder = (ListHolder) holder;
        viewHolder.name.setText(dataEntity.name);
        if (!DataUtils.isEmpty(dataEntity.photo)) {
            GlideUtil.filletPhoto(dataEntity.photo, R.drawable.mr_tu_da, viewHolder.photo, 6);
        } else {
            // Clearing cancels any pending load so a recycled holder does not keep the previous
            // row's image.
            Glide.with(context).clear(viewHolder.photo);
        }
        viewHolder.time.setText(dataEntity.time);
        // Shows a 1-based rank: position 0 displays "1".
        viewHolder.count.setText("" + (position + 1));

        // Status 1 marks a locked entry; it shows the vip badge and also gates the click handler
        // below.
        if (dataEntity.status == 1) {
            viewHolder.vip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vip.setVisibility(View.GONE);
        }

        // PlayService.url holds the url now loaded. The matching row swaps its number and bf icon
        // for the animated play_gif, and every other row restores them, because holders are
        // recycled between rows.
        if (!DataUtils.isEmpty(PlayService.url) && PlayService.url.equals(dataEntity.url)) {
            viewHolder.state.setVisibility(View.VISIBLE);
            viewHolder.count.setVisibility(View.GONE);
            GlideUtil.loadImageGif(R.drawable.play_gif, viewHolder.state);
            viewHolder.bf.setVisibility(View.GONE);
        } else {
            viewHolder.state.setVisibility(View.GONE);
            viewHolder.count.setVisibility(View.VISIBLE);
            viewHolder.bf.setVisibility(View.VISIBLE);
        }

        viewHolder.itemView.setOnClickListener((v) -> {
            // Login is checked before VIP, so a logged-out user on a locked row always sees the
            // login dialog first.
            if (dataEntity.status == 1 && !SPUtils.isLogin()) {
                new LoginDialog(context).myShow();
                return;
            }
            if (dataEntity.status == 1 && !SPUtils.isVip()) {
                commonDialog.myShow();
                return;
            }
            // A different url starts that entry through the activity. Tapping the current entry
            // posts PlayEvent.play only when PlayService.state is not 1, so while the state is 1
            // the tap does nothing.
            if (!mData.get(position).url.equals(PlayService.url)) {
                context.playIndex(dataEntity, position);
            } else {
                if (PlayService.state != 1) {
                    EventBus.getDefault().post(new PlayEvent(PlayEvent.play));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ListHolder extends RecyclerViewHolder {

        TextView count, name, time;
        ImageView photo, state, vip, bf;

        public ListHolder(View itemView) {
            super(itemView);
            count = getView(R.id.tv_data_details_item_number);
            name = getView(R.id.tv_data_details_item_name);
            time = getView(R.id.tv_one_data_item_desc);
            photo = getView(R.id.iv_data_details_item_icon);
            state = getView(R.id.iv_data_details_item_bf);
            vip = getView(R.id.iv_data_details_item_vip);
            bf = getView(R.id.iv_data_details_item_bofang);
        }
    }

}
