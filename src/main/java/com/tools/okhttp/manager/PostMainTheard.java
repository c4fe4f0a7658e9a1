/*
 * Runs posted Runnables on the Android main thread through one lazily created Handler bound to the
 * main Looper; OkHttpUtil uses it so that callbacks and dialog dismissal happen on the UI thread.
 */
package com.tools.okhttp.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 将任务切换到主线程执行
 */

public class PostMainTheard implements Executor {
    private static PostMainTheard postMainTheard;
    private final Handler handler;

    private PostMainTheard() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static PostMainTheard getInstance() {
        if (postMainTheard == null) {
            postMainTheard = new PostMainTheard();
        }
        return postMainTheard;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }


}
