/*
 * Keeps the application context in a static field, then opens the stored preferences and sets up
 * the HTTP client before any screen runs.
 */
package com.f1005468593.hxs;

import android.app.Application;
import android.content.Context;

import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.sharepf.MySharedPreferences;

/**
 * The start: opens the preferences and the HTTP client, and keeps the application context for
 * the helpers that run without a screen.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so anything the two calls below start can already reach getContext.
        context = getApplicationContext();
        MySharedPreferences.getSPF().open(this);
        OkHttpUtil.initConfig(this);
    }

    public static Context getContext() {
        return context;
    }
}
