/*
 * Only logs the alias, whereas the JPush SDK's setAlias registers it with the push service.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush Android SDK, which is not to be had here: only the call that
 * JpushManager makes, and it logs the alias it is given instead of registering it.
 */
public class JPushInterface {
    public static void setAlias(Context context, int sequence, String alias) {
        Log.i("JPushInterface", "setAlias " + sequence + " " + alias);
    }
}
