/*
 * Each call passes a new sequence number from a process-wide static counter, starting at 1, so
 * replies to separate alias calls can be told apart.
 */
package com.tools.jpush;

import com.f1005468593.hxs.MyApplication;

import cn.jpush.android.api.JPushInterface;

/**
 * Hands the user's push alias to the push SDK.
 */
public class JpushManager {
    private static int sequence = 0;

    public static JpushManager newInstance() {
        return new JpushManager();
    }

    public void setAlias(String alias) {
        JPushInterface.setAlias(MyApplication.getContext(), ++sequence, alias);
    }
}
