/*
 * Shows a fixed summary of a box: onCreate fills three labels, the title from titleId, which
 * subclasses override, and the box id and count read from the Intent.
 */
package com.f1005468593.hxs.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.f1005468593.hxs.R;
import com.tools.Constant.GlobalFied;

/**
 * A box's settings: the box id from extra "data" and the count from extra "num".
 */
public class ConfUI extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_conf);
        ((TextView) findViewById(R.id.tv_conf_title)).setText(titleId());
        ((TextView) findViewById(R.id.tv_conf_box)).setText(getString(R.string.conf_box, getIntent().getStringExtra(GlobalFied.DATA)));
        ((TextView) findViewById(R.id.tv_conf_num)).setText(getString(R.string.conf_num, getIntent().getIntExtra("num", 0)));
    }

    /**
     * A hook read once in onCreate after setContentView; override it to change only the title,
     * with the rest of the screen shared.
     */
    protected int titleId() {
        return R.string.conf_title;
    }
}
