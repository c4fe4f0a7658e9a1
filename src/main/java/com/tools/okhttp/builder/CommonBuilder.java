/*
 * Collects the method, the body and the shared fields, and build hands all of them to
 * CommonRequest to make the Request; a RequestBody and a string can both be set, and both are
 * passed on.
 */
package com.tools.okhttp.builder;

import com.tools.okhttp.request.CommonRequest;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * PUT, DELETE, HEAD or PATCH through CommonRequest, with a RequestBody or the data string.
 */
public class CommonBuilder extends OkHttpRequestBuilder<CommonBuilder> {
    private String method;
    private RequestBody requestBody;
    private String data;

    public CommonBuilder method(String method) {
        this.method = method;
        return this;
    }

    public CommonBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    /**
     * Same name as the RequestBody overload, but it stores the string in a separate field and
     * leaves a body set earlier in place.
     */
    public CommonBuilder requestBody(String data) {
        this.data = data;
        return this;
    }

    @Override
    public Request build() {
        return new CommonRequest(data, method, url, params, headers, tag).buildRequest(requestBody);
    }
}
