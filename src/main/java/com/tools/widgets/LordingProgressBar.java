/*
 * A Dialog whose showImageAlone swaps its content for a bare ProgressBar spinner, clears the
 * window background and shows itself.
 */
package com.tools.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * The loading dialog shown while a request runs.
 */
public class LordingProgressBar extends Dialog {

    public LordingProgressBar(Context context) {
        super(context);
    }

    /**
     * Shows just the spinner, on a transparent window that a tap outside does not close.
     */
    public void showImageAlone() {
        setContentView(new ProgressBar(getContext()));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only touches outside are blocked; the dialog stays cancelable, so back still closes it.
        setCanceledOnTouchOutside(false);
        show();
    }
}
