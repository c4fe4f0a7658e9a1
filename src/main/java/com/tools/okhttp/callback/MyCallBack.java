/*
 * OkHttpUtil drives a request through these hooks. onBackground turns the answer into T, and
 * onResult or onError receives the outcome. onBefore and onAfter do nothing unless overridden.
 */
package com.tools.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The callback of a request in OkHttpUtil. onBackground runs on OkHttp's worker thread, the others
 * on the main thread.
 */
public abstract class MyCallBack<T> {
    public void onBefore() {
    }

    /**
     * Reads the successful answer into the result that onResult gets.
     */
    public abstract T onBackground(Response response) throws Exception;

    public abstract void onResult(T result);

    public abstract void onError(Call call, Exception e);

    public void onAfter() {
    }
}
