/*
 * Phone-number login with an SMS code. The send button requests a code and, once the request
 * succeeds, starts a 60-second countdown; the login button checks the inputs and the agreement,
 * calls the login endpoint and closes the page on success. The agreement line is one TextView
 * whose two phrases are clickable links to the user agreement and the privacy policy, while a tap
 * elsewhere on it toggles the agreed flag stored through SPUtils. initView builds the agreement
 * text that initData then styles, so the two must run in that order.
 */
package com.yc.architect.ui;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.architect.R;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

/**
 * 登陆
 */

public class LoginActivity extends BasisBaseActivity {


    private EditText phone;
    private EditText yzm;
    private TextView send;
    private TextView xy;
    /**
     * Both phrases must occur in value, because initData finds them with indexOf to place the
     * spans.
     */
    private String desc = "用户协议";
    private String desc2 = "隐私政策";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.et_login_phone);
        yzm = findViewById(R.id.et_login_yzm);
        send = findViewById(R.id.tv_login_send);
        xy = findViewById(R.id.tv_login_xy);
        // Built here and read in initData, which needs it to be non-null.
        value = "我已阅读并同意" + getString(R.string.app_name) + desc + "与" + desc2;

        send.setOnClickListener(this);
        xy.setOnClickListener(this);
    }

    private String value;

    @Override
    protected void initData() {

        // indexOf returns the first match, so an app name that contains either phrase would put
        // the span on the name instead.
        final int start = value.indexOf(desc);
        final int start2 = value.indexOf(desc2);
        //创建一个 SpannableString对象
        SpannableString sp = new SpannableString(value);
        //设置部分样式
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Disabling xy for 200 ms keeps the tap on the link from also counting as a tap on
                // xy, which would toggle the agreement flag.
                xy.setEnabled(false);
                BasisInfo.startXY();
                xy.postDelayed(() -> xy.setEnabled(true), 200);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);          //去掉下划线

            }
        }, start, start + desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分样式
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                xy.setEnabled(false);
                BasisInfo.startZC();
                xy.postDelayed(() -> xy.setEnabled(true), 200);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);          //去掉下划线

            }
        }, start2, start2 + desc2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same ranges get the main colour so the two links stand out from the rest of the
        // line.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), start, start + desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), start2, start2 + desc2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        xy.setText(sp);
        //设置点击时的高亮色为透明
        xy.setHighlightColor(getResources().getColor(R.color.color_00000000));
        //不设置这个没有点击事件
        xy.setMovementMethod(LinkMovementMethod.getInstance());
        // The agreement is reset each time the page opens, so the user must tick it again before
        // logging in.
        SPUtils.setAgree(false);
        if (SPUtils.getAgree()) {
            DrawableUtil.drawableLeft(xy, R.drawable.login_y);
        } else {
            DrawableUtil.drawableLeft(xy, R.drawable.login_n);
        }
    }

    private CountDownTimer timer;

    private void time() {
        // Runs for 60 seconds with one tick per second and shows the remaining whole seconds, e.g.
        // 59000 ms left shows 59S; when it ends the button is enabled again and shows 获取.
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long l) {
                send.setEnabled(false);
                send.setText((l / 1000) + "S");
            }

            @Override
            public void onFinish() {
                send.setEnabled(true);
                send.setText("获取");
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating views after the page is gone.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    public void baseClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_xy:
                // Tapping the line outside the links flips the stored agreement and its icon.
                if (SPUtils.getAgree()) {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_n);
                    SPUtils.setAgree(false);
                } else {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_y);
                    SPUtils.setAgree(true);
                }

                break;
            case R.id.tv_login_send:
                // Only the length is checked, so any 11 characters pass.
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    return;
                }
                showLoadLayout();
                HttpCommon.sms(phone.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object object) {
                        // The countdown starts only after the server accepts the request; on error
                        // the button stays enabled so the user can retry.
                        time();
                        Toaster.toast("发送成功");
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String errorInfo) {
                        removeLoadLayout();
                    }
                });
                break;
            case R.id.tv_login_dl:
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    return;
                }
                // The code must be exactly 6 characters, and the agreement must be ticked before
                // the login request is sent.
                if (yzm.getText().toString().length() != 6) {
                    Toaster.toast("请输入正确的验证码");
                    return;
                }
                if (!SPUtils.getAgree()) {
                    Toaster.toast("请先阅读和同意协议");
                    return;
                }
                showLoadLayout();
                HttpCommon.mobileLogin(phone.getText().toString(), yzm.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object object) {
                        Toaster.toast("登录成功");
                        finish();
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String errorInfo) {
                        removeLoadLayout();
                    }
                });
                break;

        }
    }
}
