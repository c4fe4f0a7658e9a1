package com.tools.okhttp.cookie.cache;

import java.util.Collection;

import okhttp3.Cookie;

/**
 * 内存缓存
 */
public interface CookieCache extends Iterable<Cookie> {

    /**
     * 添加cookie到内存中
     *
     * @param cookies cookie数据
     */
    void addAll(Collection<Cookie> cookies);

    /**
     * 清空内存中cookie
     */
    void clear();
}
