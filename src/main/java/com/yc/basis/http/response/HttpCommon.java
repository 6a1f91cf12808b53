package com.yc.basis.http.response;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpCommon {

    /**
     * 刷新登录用户的信息
     */
    public static void getUserInfo(BaseHttpListener listener) {
        if (!SPUtils.isLogin()) return;
        OkhttpManager.getInstance().post(BasisInfo.ip + "user-info", new HttpBody().build(), new BaseCallbackString() {
            @Override
            public void success(String json) throws JSONException {
                SPUtils.setUser(user(new JSONObject(json).getJSONObject("data")));
                if (listener != null) listener.success(SPUtils.getUser());
            }

            @Override
            public void failure(String data, String message) {
                if (listener != null) listener.error(message);
            }
        });
    }

    /**
     * 发送短信验证码
     */
    public static void sms(String phone, BaseHttpListener listener) {
        OkhttpManager.getInstance().post(BasisInfo.ip + "sms", new HttpBody().add("phone", phone).build(), new BaseCallbackString() {
            @Override
            public void success(String json) {
                listener.success(json);
            }

            @Override
            public void failure(String data, String message) {
                Toaster.toast(message);
                listener.error(message);
            }
        });
    }

    /**
     * 手机号登录
     */
    public static void mobileLogin(String phone, String code, BaseHttpListener listener) {
        HttpBody body = new HttpBody().add("phone", phone).add("code", code);
        OkhttpManager.getInstance().post(BasisInfo.ip + "mobile-login", body.build(), new BaseCallbackString() {
            @Override
            public void success(String json) throws JSONException {
                JSONObject data = new JSONObject(json).getJSONObject("data");
                SPUtils.setToken(DataUtils.getString(data, "token"));
                SPUtils.setUser(user(data.getJSONObject("user")));
                EventBus.getDefault().post(new LoginEventEntity("1"));
                listener.success(SPUtils.getUser());
            }

            @Override
            public void failure(String data, String message) {
                Toaster.toast(message);
                listener.error(message);
            }
        });
    }

    private static User user(JSONObject obj) {
        User user = new User();
        user.name = DataUtils.getString(obj, "name");
        user.photo = DataUtils.getString(obj, "photo");
        user.vipId = DataUtils.getString(obj, "vip_id");
        user.time = obj.optLong("vip_time");
        return user;
    }
}
