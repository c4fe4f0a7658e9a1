/*
 * Holds the JSON text and its media type and passes both to PostJsonRequest, which makes the body
 * there; that is why buildRequest gets null.
 */
package com.tools.okhttp.builder;

import com.tools.okhttp.request.PostJsonRequest;

import okhttp3.MediaType;
import okhttp3.Request;

public class JsonBuilder extends OkHttpRequestBuilder<JsonBuilder> {
    private MediaType mediaType;
    private String json;

    public JsonBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public JsonBuilder json(String json) {
        this.json = json;
        return this;
    }

    @Override
    public Request build() {
        return new PostJsonRequest(url, tag, params, headers, json, mediaType).buildRequest(null);
    }
}
