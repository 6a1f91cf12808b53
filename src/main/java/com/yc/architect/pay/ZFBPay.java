/*
 * Runs an Alipay payment on a worker thread and reports the outcome over EventBus. startAlipay
 * stores the activity and order string in static fields and starts a thread running payRunnable.
 * That thread's blocking payV2 call returns a result map, which is sent to mHandler. On the
 * handler's thread the map becomes a PayResult, and a success or failure PayEntity is posted.
 * Because the inputs are shared statics, a second call made before the first thread reads them
 * replaces them.
 */
package com.yc.architect.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.entity.PayEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ZFBPay {
    private static Activity myActivity;
    private static String orderInfo = "";

    private static final int SDK_PAY_FLAG = 1001;

    public static void startAlipay(Activity activity, String info){
        myActivity = activity;
        orderInfo = info;

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressWarnings("deprecation")
    private static Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(myActivity);
            // 调用支付接口，调起支付动作
            Map<String,String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // Only a status string exactly equal to 9000 counts as success; any other
                    // value, including null, posts the failure event.
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                        EventBus.getDefault().post(new PayEntity("支付成功"));
                    } else {//支付失败
                        EventBus.getDefault().post(new PayEntity("支付失败"));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
