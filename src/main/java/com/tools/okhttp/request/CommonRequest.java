/*
 * Builds an OkHttp request for PUT, DELETE, HEAD or PATCH whose optional body is the given string
 * sent as application/json. The base constructor has already put the URL, tag and headers on the
 * shared builder, and buildRequest adds the method and builds.
 */
package com.tools.okhttp.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class CommonRequest extends MyRequest {
    private static MediaType MEDIA_TYPE = MediaType.parse("application/json");
    private String data;
    private String method;

    public CommonRequest(String data,String method,String url, Map<String,String> params, Map<String,String > headers, Object tag ) {
        super(url, headers, params, tag);
        this.data = data;
        this.method=method;
    }
    @Override
    public RequestBody buildRequestBody() {
        // PUT and PATCH fall back to this method when no body is passed, so they need data to be
        // non-null or this throws.
        if(data==null){
            throw new IllegalArgumentException("params is null of the method");
        }
        return RequestBody.create(MEDIA_TYPE, data);
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        // Matching is case-sensitive, and any other value sets no method, so the builder keeps
        // OkHttp's default GET. A null method makes the switch throw NullPointerException.
        switch (method){
            case "PUT":
                if(requestBody==null){
                    requestBody = buildRequestBody();
                }
                builder.put(requestBody);
                break;
            case "DELETE":
                if(requestBody==null){
                    builder.delete();
                }else{
                    builder.delete(requestBody);
                }
                break;
            case "HEAD":
                builder.head();
                break;
            case "PATCH":
                if(requestBody==null){
                    requestBody = buildRequestBody();
                }
                builder.patch(requestBody);
                break;
        }
        return builder.build();
    }
}
