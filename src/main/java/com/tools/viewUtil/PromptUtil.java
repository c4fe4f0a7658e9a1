/*
 * Shows a toast at once, short or long from a string resource id, or short from plain text, built
 * with the given context.
 */
package com.tools.viewUtil;

import android.content.Context;
import android.widget.Toast;

public class PromptUtil {
    public static void showToastShortId(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLongId(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showToastShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
