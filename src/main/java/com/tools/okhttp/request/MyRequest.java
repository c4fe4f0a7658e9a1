/*
 * Base for the HTTP request types. The constructor fills one OkHttp Request.Builder with the URL,
 * the tag and a set of common headers, and subclasses add the method and body in buildRequest. The
 * token and language header values are read from stored preferences, so preferences must be opened
 * before a request is created.
 */
package com.tools.okhttp.request;

import com.tools.Constant.Domain;
import com.tools.sharepf.ConstantKey;
import com.tools.sharepf.SharedHepler;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class MyRequest {

    protected String url;
    protected Object tag;
    protected Request.Builder builder = new Request.Builder();

    protected Map<String,String> headers;
    protected Map<String,String > params;

    public MyRequest(String url, Map<String, String> headers, Map<String, String> params, Object tag) {
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.tag = tag;
        // This runs inside the base constructor, before subclass fields are assigned, so
        // initBuilder must not rely on them.
        initBuilder();
    }

    protected void initBuilder() {
        builder.url(url).tag(tag);
        Headers.Builder headerBuilder = new Headers.Builder();

        // A non-empty map from the caller is reused, and the common headers are written into it,
        // replacing keys with the same name.
        if(headers==null||headers.isEmpty()){
            headers = new LinkedHashMap<>();
        }

        headers.put("agent",Domain.AGENT);
        headers.put("brandid",Domain.BRANDID);
        headers.put("language",SharedHepler.getString(ConstantKey.LANGUAGE_KEY,"zh"));
        String token = SharedHepler.getString(ConstantKey.TOKEN_KEY,"");
        headers.put("token",token);

        // Domain.AGENT must parse as an integer, or NumberFormatException escapes the constructor.
        if(Integer.parseInt(Domain.AGENT)==0){
            headers.put("User-Agent","Android Client");
        }else {
            headers.put("User-Agent","Android Server");
        }

        for (String key : headers.keySet()){
            headerBuilder.add(key,headers.get(key));
        }
        Headers extractHeaders = headerBuilder.build();
        builder.headers(extractHeaders);

    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);
}
