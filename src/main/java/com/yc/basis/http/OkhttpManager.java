package com.yc.basis.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpManager {
    private static OkhttpManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OkhttpManager getInstance() {
        if (instance == null) instance = new OkhttpManager();
        return instance;
    }

    /**
     * 异步post，结果回到主线程：code为200时success，否则failure
     */
    public void post(String url, RequestBody body, BaseCallbackString callback) {
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.failure("", "网络连接失败，请检查网络"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                handler.post(() -> deliver(json, callback));
            }
        });
    }

    private static void deliver(String json, BaseCallbackString callback) {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.optInt("code") == 200) {
                callback.success(json);
            } else {
                callback.failure(json, obj.optString("msg", "请求失败"));
            }
        } catch (JSONException e) {
            callback.failure(json, "数据解析错误");
        }
    }
}
