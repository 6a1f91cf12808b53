package com.yc.basis.http.response;

import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpVip {

    public interface PayTypeListener {
        void weChat(WeChatPayEntity entity);

        void aliPay(String res);

        void error();
    }

    /**
     * 允许的支付方式
     */
    public static class PayType {
        public boolean isWxPay;
        public boolean isZfbPay;
    }

    /**
     * 会员套餐与支付方式
     */
    public static void vipList(List<VipEntity> mData, PayType payType, BaseHttpListener listener) {
        OkhttpManager.getInstance().post(BasisInfo.ip + "vip-list", new HttpBody().build(), new BaseCallbackString() {
            @Override
            public void success(String json) throws JSONException {
                JSONObject obj = new JSONObject(json);
                JSONArray array = obj.getJSONArray("data");
                mData.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    VipEntity entity = new VipEntity();
                    entity.id = DataUtils.getString(object, "id");
                    entity.name = DataUtils.getString(object, "name");
                    entity.zfbMoney = DataUtils.getString(object, "zfb_money");
                    entity.wxMoney = DataUtils.getString(object, "wx_money");
                    mData.add(entity);
                }
                JSONObject pay = obj.getJSONObject("pay");
                payType.isZfbPay = DataUtils.getInt(pay, "zfb") == 1;
                payType.isWxPay = DataUtils.getInt(pay, "wx") == 1;
                listener.success(mData);
            }

            @Override
            public void failure(String data, String message) {
                Toaster.toast(message);
                listener.error(message);
            }
        });
    }

    /**
     * 下单：微信或支付宝
     */
    public static void order(VipEntity vip, boolean weChat, PayTypeListener listener) {
        HttpBody body = new HttpBody().add("vip_id", vip.id).add("pay_type", weChat ? "wx" : "zfb");
        OkhttpManager.getInstance().post(BasisInfo.ip + "vip-order", body.build(), new BaseCallbackString() {
            @Override
            public void success(String json) throws JSONException {
                JSONObject data = new JSONObject(json).getJSONObject("data");
                if (!weChat) {
                    listener.aliPay(DataUtils.getString(data, "order_info"));
                    return;
                }
                WeChatPayEntity entity = new WeChatPayEntity();
                entity.appId = DataUtils.getString(data, "appid");
                entity.partnerId = DataUtils.getString(data, "partnerid");
                entity.prepayId = DataUtils.getString(data, "prepayid");
                entity.packageValue = DataUtils.getString(data, "package");
                entity.nonceStr = DataUtils.getString(data, "noncestr");
                entity.timeStamp = DataUtils.getString(data, "timestamp");
                entity.sign = DataUtils.getString(data, "sign");
                listener.weChat(entity);
            }

            @Override
            public void failure(String data, String message) {
                Toaster.toast(message);
                listener.error();
            }
        });
    }
}
