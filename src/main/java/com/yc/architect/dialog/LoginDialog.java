/*
 * Bottom-anchored login sheet with three login routes and a cancel button. initView wires every
 * button to the single onClick dispatcher. Each route starts its login flow and then closes the
 * dialog. The static login helper builds and shows a fresh dialog on each call.
 */
package com.yc.architect.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.yc.architect.R;
import com.yc.architect.pay.WeChatPay;
import com.yc.architect.ui.LoginActivity;
import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.qq.QqUtils;

public class LoginDialog extends BaseDialog implements View.OnClickListener{

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_login);
        setWidth();
        setGravity(Gravity.BOTTOM);

        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setOnClickListener(this);
        findViewById(R.id.iv_login_sj).setOnClickListener(this);
        findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_login_qq://QQ登录
                // The cast requires the dialog to have been created with an Activity; any other
                // Context throws ClassCastException here.
                QqUtils.getInstance().login((Activity) context);
                myDismiss();
                break;
            case R.id.iv_login_wx://微信登录
                WeChatPay.weChatLogin(context);
                myDismiss();
                break;
            case R.id.iv_login_sj://手机号登录
                context.startActivity(new Intent(context, LoginActivity.class));
                myDismiss();
                break;
            case R.id.iv_dialog_cancel://关闭弹窗
                myDismiss();
                break;
        }
    }

    public static void login(Context context){
        // Each call creates a new dialog; nothing reuses one that is already open.
        new LoginDialog(context).myShow();
    }
}
