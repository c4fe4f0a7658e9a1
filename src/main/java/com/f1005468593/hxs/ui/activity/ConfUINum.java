/*
 * Shares ConfUI's screen and extras; only the title string returned by titleId differs.
 */
package com.f1005468593.hxs.ui.activity;

import com.f1005468593.hxs.R;

/**
 * A box's settings by the count.
 */
public class ConfUINum extends ConfUI {

    @Override
    protected int titleId() {
        return R.string.conf_num_title;
    }
}
