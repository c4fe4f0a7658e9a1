/*
 * Builds a GET from the builder inherited from MyRequest; a GET has no body, so buildRequestBody
 * gives null and buildRequest ignores its argument.
 */
package com.tools.okhttp.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A GET; its params already stand in the url as a query string.
 */
public class GetRequest extends MyRequest {

    public GetRequest(String url, Map<String, String> headers, Map<String, String> params, Object tag) {
        super(url, headers, params, tag);
    }

    @Override
    protected RequestBody buildRequestBody() {
        return null;
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        return builder.get().build();
    }
}
