package com.yc.basis.http;

import org.json.JSONException;

public abstract class BaseCallbackString {

    public abstract void success(String json) throws JSONException;

    public abstract void failure(String data, String message);
}
