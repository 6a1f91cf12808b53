package com.yc.architect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.yc.architect.http.response.HttpData;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HttpRulesTest extends AppCase {
    private final List<String> answers = new ArrayList<>();

    private void await(int n) throws InterruptedException {
        for (int i = 0; i < 300 && answers.size() < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(answers.toString(), n, answers.size());
    }

    private void post(String url) {
        OkhttpManager.getInstance().post(url, new HttpBody().add("page", 1).build(), new BaseCallbackString() {
            @Override
            public void success(String json) {
                answers.add("success " + json);
            }

            @Override
            public void failure(String data, String message) {
                answers.add(data + "|" + message);
            }
        });
    }

    @Test
    public void errorEnvelopeBadJsonAndNetworkFailureFail() throws Exception {
        HttpData.qinganVideoClass(1, 0, "", new BaseHttpListener() {
            @Override
            public void success(Object data) {
                answers.add("success");
            }

            @Override
            public void error(String msg) {
                answers.add(msg);
            }
        });
        await(1);
        assertEquals("缺少参数pid", answers.get(0));
        assertEquals("缺少参数pid", ShadowToast.getTextOfLatestToast());

        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", x -> {
            x.sendResponseHeaders(500, 6);
            x.getResponseBody().write("<html>".getBytes());
            x.close();
        });
        bad.start();
        String url = "http://127.0.0.1:" + bad.getAddress().getPort() + "/";
        post(url);
        await(2);
        bad.stop(0);
        post(url);
        await(3);
        assertEquals("<html>|数据解析错误", answers.get(1));
        assertEquals("|网络连接失败，请检查网络", answers.get(2));
    }
}
