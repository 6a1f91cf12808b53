package com.yc.basis.http;

import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 表单参数，登录后带上token
 */
public class HttpBody {
    private final FormBody.Builder builder = new FormBody.Builder();

    public HttpBody add(String key, Object value) {
        builder.add(key, String.valueOf(value));
        return this;
    }

    public RequestBody build() {
        String token = SPUtils.getToken();
        if (!DataUtils.isEmpty(token)) builder.add("token", token);
        return builder.build();
    }
}
