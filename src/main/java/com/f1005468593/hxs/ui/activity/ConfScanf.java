/*
 * Same screen as ConfUI; only the title resource differs, chosen by the titleId override.
 */
package com.f1005468593.hxs.ui.activity;

import com.f1005468593.hxs.R;

/**
 * A box's settings by a scan.
 */
public class ConfScanf extends ConfUI {

    @Override
    protected int titleId() {
        return R.string.conf_scanf_title;
    }
}
