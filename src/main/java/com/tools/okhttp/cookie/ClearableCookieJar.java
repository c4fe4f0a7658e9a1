package com.tools.okhttp.cookie;

import okhttp3.CookieJar;

/**
 * A CookieJar whose cookies can be dropped.
 */
public interface ClearableCookieJar extends CookieJar {
    /**
     * Drops every cookie, persisted ones too.
     */
    void clear();
}
