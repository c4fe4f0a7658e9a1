/*
 * A template for screens: onCreate calls the hooks in a fixed order, transition, layout, initView,
 * initViewEvent, so views exist before their events are wired. It registers with EventBus when
 * isBindEventBus is true and always registers a connectivity receiver, undoing both in onDestroy.
 * isBindEventBus must give the same answer at both ends so unregister matches register. Network
 * changes reach the subclass as onNetWorkConnect with the type, or as onNetWorkDisConnect.
 */
package com.f1005468593.hxs.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.f1005468593.hxs.model.EventData;
import com.tools.net.NetUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A screen with its layout, its views and their events set up in onCreate, the chosen transition,
 * EventBus events when it binds them, and word of the network coming and going.
 */
public abstract class BaseActivity extends FragmentActivity {

    public enum OverridePendingMode {
        FADE
    }

    /**
     * Runs on the main thread for each connectivity broadcast and reads the current state rather
     * than the Intent, so it reports the network as it is now.
     */
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetUtil.NetType netType = NetUtil.getNetType(context);
            if (netType == NetUtil.NetType.NONE) {
                onNetWorkDisConnect();
            } else {
                onNetWorkConnect(netType);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overrideTransition();
        setContentView(bindLayout());
        initView();
        initViewEvent();
        if (isBindEventBus()) {
            EventBus.getDefault().register(this);
        }
        // CONNECTIVITY_ACTION is a sticky broadcast, so a network hook can run right after
        // onCreate with the present state.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, where a custom exit animation takes effect.
        overrideTransition();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(netReceiver);
        if (isBindEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void overrideTransition() {
        // The fade needs both hooks: setOverridePendingMode true and type FADE; otherwise the
        // system default animation plays.
        if (setOverridePendingMode() && activityInOutType() == OverridePendingMode.FADE) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventData eventData) {
        onEventComming(eventData);
    }

    /**
     * Draws the window under the status bar and gives view the status bar's height.
     */
    protected void translucentStatus(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // When the status_bar_height resource isn't found, the view gets height 0.
            view.getLayoutParams().height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
    }

    public abstract int bindLayout();

    protected abstract void initView();

    protected abstract void initViewEvent();

    protected abstract boolean isBindEventBus();

    protected abstract boolean setOverridePendingMode();

    protected abstract OverridePendingMode activityInOutType();

    protected abstract void onEventComming(EventData eventData);

    protected abstract void onNetWorkDisConnect();

    protected abstract void onNetWorkConnect(NetUtil.NetType netType);
}
