/*
 * Closes a dialog only when it exists and is showing, so callers need no null or state check of
 * their own.
 */
package com.tools.viewUtil;

import android.app.Dialog;

public class UiUtil {
    /**
     * Dismisses the dialog when there is one and it shows.
     */
    public static void disMissDiolog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
