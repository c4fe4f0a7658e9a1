/*
 * Stores OkHttp cookies in two layers: a CookieCache holds every cookie in memory, and a
 * CookiePersistor holds only the cookies that have an expiry. The constructor loads the persisted
 * cookies into the cache. Responses add cookies to both layers, requests read only the cache and
 * prune expired cookies from both, and clear empties both. The three jar methods are synchronized
 * on the jar, so calls through it never overlap on the cache.
 */
package com.tools.okhttp.cookie;

import com.tools.okhttp.cookie.cache.CookieCache;
import com.tools.okhttp.cookie.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps every cookie in the cache and the persistent ones (with an expiry) in the persistor too,
 * so they come back when the jar is made again.
 */
public class PersistentCookieJar implements ClearableCookieJar {
    private final CookieCache cache;
    private final CookiePersistor persistor;

    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        // Persisted cookies enter the cache before any request, so loadForRequest sees them; any
        // that have expired since are dropped on the first load.
        cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Session cookies go into the cache too, so they last as long as this jar but are never
        // written out.
        cache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        // Called even with an empty list; with the preferences persistor that is an edit holding
        // no changes.
        persistor.saveAll(persistent);
    }

    /**
     * The cookies that match url; expired ones are dropped from the cache and the persistor.
     */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // Expiry is checked before matching, so an expired cookie is removed even when it does
            // not match url.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                expired.add(cookie);
                // Removes from the cache itself through its iterator; SetCookieCache hands out its
                // map's values view, which supports this.
                it.remove();
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        if (!expired.isEmpty()) {
            persistor.removeAll(expired);
        }
        return valid;
    }

    @Override
    public synchronized void clear() {
        cache.clear();
        persistor.clear();
    }
}
