/*
 * Each param becomes a URL-encoded form field, and with no params the form is empty; PostRequest
 * turns the body into the Request.
 */
package com.tools.okhttp.builder;

import com.tools.okhttp.request.PostRequest;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * A POST of the params as a form.
 */
public class PostBuilder extends OkHttpRequestBuilder<PostBuilder> {

    @Override
    public Request build() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        return new PostRequest(url, headers, params, tag).buildRequest(form.build());
    }
}
