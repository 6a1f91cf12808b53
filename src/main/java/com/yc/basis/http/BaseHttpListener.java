package com.yc.basis.http;

public interface BaseHttpListener {
    void success(Object object);

    void error(String errorInfo);
}
