/*
 * POST request whose body is the given string, sent with the media type the caller passes in.
 */
package com.tools.okhttp.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostJsonRequest extends MyRequest {
    private String json;
    private MediaType mediaType;

    /**
     * The argument order differs from the base constructor: tag comes second, and params come
     * before headers.
     */
    public PostJsonRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,String json,MediaType mediaType) {
        super(url, headers,params ,tag );
        this.json=json;
        this.mediaType=mediaType;
    }

    @Override
    public RequestBody buildRequestBody() {
        return RequestBody.create(mediaType,json);
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        // A body passed in is used as is; otherwise one is built from json.
        if(requestBody==null){
            requestBody = buildRequestBody();
        }
        builder.post(requestBody);
        return builder.build();
    }
}
