/*
 * POST request that never builds its own body; buildRequest posts exactly the body passed in.
 */
package com.tools.okhttp.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends MyRequest {


    public PostRequest(String url, Map<String,String> headers, Map<String,String > params, Object tag) {
        super(url, headers, params, tag);
    }

    @Override
    protected RequestBody buildRequestBody() {
        return null;
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        // The caller must pass a non-null body, because OkHttp requires one for POST.
        builder.post(requestBody);
        return builder.build();
    }
}
