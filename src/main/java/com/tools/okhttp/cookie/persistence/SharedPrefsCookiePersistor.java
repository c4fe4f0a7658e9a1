/*
 * Persists cookies in a private SharedPreferences file, one string entry per cookie. The key comes
 * from createCookieKey and the value is the cookie's Set-Cookie form. loadAll parses each entry
 * back against the URL part of its key. saveAll and removeAll batch their changes in one editor
 * and apply it, which writes to disk asynchronously.
 */
package com.tools.okhttp.cookie.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in their own preferences file, each under its key and written as a Set-Cookie
 * header.
 */
public class SharedPrefsCookiePersistor implements CookiePersistor {
    private final SharedPreferences preferences;

    public SharedPrefsCookiePersistor(Context context) {
        preferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    /**
     * The url a cookie belongs to, then its name: the key is also the url it is read back with.
     */
    public static String createCookieKey(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String key = entry.getKey();
            // The URL part of the key ends at its last '|'.
            HttpUrl url = HttpUrl.parse(key.substring(0, key.lastIndexOf('|')));
            // An entry whose key is not a URL, or whose value does not parse as a cookie, is
            // skipped instead of failing the load; the cast relies on every value being a string,
            // as saveAll writes.
            Cookie cookie = url == null ? null : Cookie.parse(url, (String) entry.getValue());
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            // toString gives the Set-Cookie form with its expiry, which Cookie.parse reads back in
            // loadAll; an equal key overwrites the older entry.
            editor.putString(createCookieKey(cookie), cookie.toString());
        }
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            // The key is rebuilt from the cookie, so this finds the entry saveAll made for it.
            editor.remove(createCookieKey(cookie));
        }
        editor.apply();
    }

    @Override
    public void clear() {
        preferences.edit().clear().apply();
    }
}
