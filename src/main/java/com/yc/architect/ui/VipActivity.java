/*
 * Membership purchase screen that shows the plans in a grid, the user's current plan name and
 * expiry, and hands an order to WeChatPay or ZFBPay. initView builds the payment callbacks and the
 * grid adapter. initData then either opens the login dialog or loads the stored user, shows the
 * time and refreshes it from the server. EventBus login events reload the stored user and redraw
 * the time. index, mData, payType, typeListener and the pay views are inherited from
 * BasisVipActivity.
 */
package com.yc.architect.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.architect.R;
import com.yc.architect.dialog.LoginDialog;
import com.yc.architect.pay.WeChatPay;
import com.yc.architect.pay.ZFBPay;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.ui.BasisVipActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BasisVipActivity {

    /**
     * Copy of the stored user. It is null until a login is found, so the adapter checks it before
     * use.
     */
    private User user;

    private TextView vipName;
    private TextView time;
    private GridView gv;

    @Override
    protected void initView() {
       setContentView(R.layout.activity_vip);

       // Every outcome removes the loading layout. On success, the order payload is first passed
       // to the matching payment helper, and this activity is used as the host.
       typeListener = new HttpVip.PayTypeListener() {
           @Override
           public void weChat(WeChatPayEntity entity) {
               WeChatPay.pay(VipActivity.this, entity);
               removeLoadLayout();
           }

           @Override
           public void aliPay(String res) {
               ZFBPay.startAlipay(VipActivity.this, res);
               removeLoadLayout();
           }

           @Override
           public void error() {
               removeLoadLayout();
           }
       };


        vipName = findViewById(R.id.tv_vip_name);
        time = findViewById(R.id.tv_vip_time);
        zfbZf = findViewById(R.id.tv_vip_zfb);
        wxZf = findViewById(R.id.tv_vip_wx);
        wxZfLayout = findViewById(R.id.fl_vip_wx);
        zfbZfLayout = findViewById(R.id.fl_vip_zfb);
        gv = findViewById(R.id.gv_vip);


        // Rows come from the inherited mData. index marks the selected plan, and payType decides
        // which of the two price labels are visible.
        adapter = new CommonAdapter<VipEntity>(this, mData, R.layout.activity_vip_item) {
            @Override
            public void convert(ViewHolder holder, VipEntity vipEntity, int position) {
                View item = holder.getView(R.id.ll_vip_item);
                TextView name = holder.getView(R.id.tv_vip_item_name);
                TextView zfb = holder.getView(R.id.tv_vip_item_zfb);
                TextView wx = holder.getView(R.id.tv_vip_item_wx);
                ImageView tj = holder.getView(R.id.iv_vip_tj);

                item.setSelected(position == index);
                name.setText(vipEntity.name);
                // Each price is the string from DataUtils.getYuan followed by the amount, drawn
                // separately for each payment channel.
                zfb.setText(DataUtils.getYuan() + vipEntity.zfbMoney);
                wx.setText(DataUtils.getYuan() + vipEntity.wxMoney);
                wx.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                zfb.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);

                // The header plan name is set only while the row whose id equals user.vipId is
                // being bound. If that row is never drawn, or the user has no vipId, the name is
                // left as it was.
                if (user != null && !DataUtils.isEmpty(user.vipId) && user.vipId.equals(vipEntity.id)) {
                    vipName.setText(vipEntity.name);
                }

                // Only the last plan shows the tj image. With three plans, position 2 shows it and
                // positions 0 and 1 hide it.
                if (position == mData.size() - 1) {
                    tj.setVisibility(View.VISIBLE);
                } else {
                    tj.setVisibility(View.GONE);
                }
            }
        };
        gv.setAdapter(adapter);
        // A tap passes only its position to the inherited setIndex.
        gv.setOnItemClickListener((parent, view, position, id) -> setIndex(position));
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("会员中心");

        // Without a login, only the dialog is shown; user stays null and no time text is set.
        if (!SPUtils.isLogin()) {
            new LoginDialog(this).myShow();
        } else {
            user = SPUtils.getUser();

            // The time is drawn from stored data first. It is drawn again after getUserInfo
            // succeeds, and that second draw reads the user back from SPUtils, not from the
            // response.
            setTimeText(user, time);

            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object entity) {
                    user = SPUtils.getUser();
                    setTimeText(user, time);
                }

                @Override
                public void error(String error) {
                }
            });

        }
    }

    /**
     * Runs on the main thread so it can touch views. Flag "1" reloads the stored user; any other
     * flag keeps the current user. Both cases redraw the time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity entity) {
        if ("1".equals(entity.flag)) {
            Toaster.toast("登录成功");
            user = SPUtils.getUser();
        } else {
            Toaster.toast("永久会员");
        }
        setTimeText(user, time);
    }

    /**
     * Login requested by the base class opens the same dialog that initData uses.
     */
    @Override
    protected void login() {
        new LoginDialog(this).myShow();
    }


    @Override
    public void baseClick(View v) {

    }
}
