/*
 * Appends the params to the URL as encoded query parameters and builds a GET with no body through
 * GetRequest; a path ending /list with {p=2} gains ?p=2.
 */
package com.tools.okhttp.builder;

import com.tools.okhttp.request.GetRequest;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public Request build() {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new GetRequest(urlBuilder.build().toString(), headers, params, tag).buildRequest(null);
    }
}
