/*
 * Holds cookies in memory, keyed by the persistor's key (scheme from secure, then domain, path and
 * name). A cookie with the same key replaces the earlier one, while the LinkedHashMap keeps the
 * first insertion order.
 */
package com.tools.okhttp.cookie.cache;

import com.tools.okhttp.cookie.persistence.SharedPrefsCookiePersistor;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * One cookie for each name, domain, path and scheme: a new one replaces the old.
 */
public class SetCookieCache implements CookieCache {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    @Override
    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            // Example: two non-secure cookies named sid for the same domain and path give one key,
            // so the later cookie wins.
            cookies.put(SharedPrefsCookiePersistor.createCookieKey(cookie), cookie);
        }
    }

    @Override
    public void clear() {
        cookies.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }
}
