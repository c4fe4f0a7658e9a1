/*
 * A self-typed base: each setter returns this cast to the subclass type T, so a chain such as
 * url(...).json(...) keeps the subclass's own setters in reach.
 */
package com.tools.okhttp.builder;

import java.util.Map;

import okhttp3.Request;

/**
 * What every builder holds: url, params, headers and tag.
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    /**
     * Both maps are kept by reference, not copied, so changes made before build are seen.
     */
    protected Map<String, String> headers;
    protected Map<String, String> params;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public T params(Map<String, String> params) {
        this.params = params;
        return (T) this;
    }

    public abstract Request build();
}
