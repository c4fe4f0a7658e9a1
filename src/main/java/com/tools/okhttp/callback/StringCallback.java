/*
 * Reads the whole body on the worker thread; an OkHttp body can be read only once.
 */
package com.tools.okhttp.callback;

import okhttp3.Response;

/**
 * Hands the answer's body on as a String.
 */
public abstract class StringCallback extends MyCallBack<String> {
    @Override
    public String onBackground(Response response) throws Exception {
        return response.body().string();
    }
}
