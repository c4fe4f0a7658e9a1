/*
 * Reuses ConfUI's layout and extras and swaps only the title through titleId.
 */
package com.f1005468593.hxs.ui.activity;

import com.f1005468593.hxs.R;

/**
 * A box's settings of a battery box.
 */
public class ConfBatteryUI extends ConfUI {

    @Override
    protected int titleId() {
        return R.string.conf_battery_title;
    }
}
