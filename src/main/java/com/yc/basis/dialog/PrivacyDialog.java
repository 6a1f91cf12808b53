package com.yc.basis.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.utils.SPUtils;

/**
 * 隐私协议弹窗：同意后不再弹出，不同意退出
 */
public class PrivacyDialog extends BaseDialog implements View.OnClickListener {

    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        String xy = "《用户协议》", zc = "《隐私政策》";
        String text = "欢迎使用" + context.getString(R.string.app_name) + "！请您阅读并同意" + xy + "和" + zc + "，我们将严格保护您的个人信息。";
        SpannableString sp = new SpannableString(text);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BasisInfo.startXY();
            }
        }, text.indexOf(xy), text.indexOf(xy) + xy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BasisInfo.startZC();
            }
        }, text.indexOf(zc), text.indexOf(zc) + zc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView desc = findViewById(R.id.tv_privacy_desc);
        desc.setText(sp);
        desc.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.tv_privacy_ok).setOnClickListener(this);
        findViewById(R.id.tv_privacy_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        myDismiss();
        if (v.getId() == R.id.tv_privacy_ok) {
            SPUtils.setPrivacy("true");
        } else {
            ((Activity) context).finish();
        }
    }
}
