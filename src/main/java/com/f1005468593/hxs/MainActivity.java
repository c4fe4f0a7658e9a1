/*
 * Hosts a three-page tab screen: initView puts the home, device and personal-centre fragments into
 * a pager, and setChecked keeps the radio buttons in step with it whether the user taps a button
 * or swipes a page. When the window is attached, it fetches version info from the update endpoint
 * and, if UpdateManager judges the server version newer than the installed one, passes the
 * download link to that manager. A REQUEST_FILE grant arriving in onRequestPermissionsResult
 * starts the APK download through the same manager. Leaving by back press needs two presses within
 * the delay.
 */
package com.f1005468593.hxs;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.VersionInfo;
import com.f1005468593.hxs.ui.adapter.MyViewPagerAdapter;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.fragment.MyDeviceFragment;
import com.f1005468593.hxs.ui.fragment.MyIndexFrg;
import com.f1005468593.hxs.ui.fragment.MyPersonCenterFrg;
import com.tools.Constant.GlobalFied;
import com.tools.common.Tool;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.update.UpdateManager;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyVievPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MainActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public final static int REQUEST_CAMERA = 1;
    public final static int REQUEST_FILE = 2;

    private MyVievPager viewPager;
    private RadioGroup radio_group;
    private RadioButton rb_home;
    private RadioButton rb_device;
    private RadioButton rb_my;

    private MyViewPagerAdapter myViewPagerAdapter;//适配器
    private MyIndexFrg myIndexFrg;
    private MyDeviceFragment myDeviceFragment;
    private MyPersonCenterFrg personCenterFrg;
    /**
     * List order fixes the pager index (0 home, 1 device, 2 personal centre), and the click
     * handlers and onPageSelected rely on it matching the child order of radio_group.
     */
    private List<Fragment> fragments;
    private LinearLayout linearLayout;

    public static final String TAG = MainActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_main;
    }

    @Override
    protected void initView() {
        linearLayout = (LinearLayout) findViewById(R.id.linear_bar);
        viewPager = (MyVievPager) findViewById(R.id.viewpage);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        rb_home = (RadioButton) findViewById(R.id.rb_home);
        rb_device = (RadioButton) findViewById(R.id.rb_device);
        rb_my = (RadioButton) findViewById(R.id.rb_my);
        translucentStatus(linearLayout);
        linearLayout.setVisibility(View.GONE);
        fragments = new ArrayList<Fragment>();
        myIndexFrg = new MyIndexFrg();
        myDeviceFragment = new MyDeviceFragment();
        personCenterFrg = new MyPersonCenterFrg();
        fragments.add(myIndexFrg);
        fragments.add(myDeviceFragment);
        fragments.add(personCenterFrg);
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(myViewPagerAdapter);
        // Marks the home button before page 0 is shown, so the selected button and the first page
        // agree from the start.
        setChecked(rb_home);
        viewPager.setScroll(true);
        viewPager.setCurrentItem(0);
    }


    @Override
    protected void initViewEvent() {
        rb_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                setChecked(v);
            }
        });
        rb_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                setChecked(v);
            }
        });
        rb_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
                setChecked(v);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // The page position is used directly as a child index of radio_group, so the
                // layout must hold exactly the three RadioButtons in pager order; any other child
                // at that index would fail the cast in setChecked.
                View view = radio_group.getChildAt(position);
                setChecked(view);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Clears all three buttons and then selects the given one, so exactly one stays selected; it
     * uses the selected state rather than the RadioGroup checked state, and a view that is not a
     * RadioButton throws ClassCastException.
     */
    private void setChecked(View view) {
        rb_home.setSelected(false);
        rb_device.setSelected(false);
        rb_my.setSelected(false);
        RadioButton rb = (RadioButton) view;
        rb.setSelected(true);
    }

    @Override
    public void onAttachedToWindow() {
        // Errors are ignored on purpose, so a failed version check leaves the screen as it is and
        // shows no prompt.
        OkHttpUtil.get(this, BuildConfig.HTTP_BASE + "/notoken/update/", null, null, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResult(String response) {
                MessageBean bean = JsonUtil.getResult(response);
                // VersionInfo is parsed only after JsonUtil.getResult yields a bean; a null at
                // either step skips the update silently.
                if (bean != null) {
                    VersionInfo versionInfo = JsonUtil.json2Obj(response, null, VersionInfo.class);
                    if (versionInfo != null) {
                        // Argument order matters: the server version comes first and the installed
                        // version name second.
                        boolean isNeedUpdate = UpdateManager.getManager().compareVersion(versionInfo.getAndroid_version(), Tool.getVersionName(MainActivity.this));
                        if (isNeedUpdate) {
                            // With AGENT "1" the server download link is chosen, otherwise the
                            // client link; the forced flag is passed through unchanged.
                            UpdateManager.getManager().checkUpdateVersion(MainActivity.this, BuildConfig.AGENT.equals("1") ?
                                            versionInfo.getAndroid_server() : versionInfo.getAndroid_client(),
                                    versionInfo.getUpdate_info(), versionInfo.getAndroid_version(), versionInfo.isForced());
                        }
                    }
                }
            }
        }, false);
        super.onAttachedToWindow();
    }

    /**
     * Time of the last back press that showed the prompt; it starts at 0, so the first press
     * always lands in the prompt branch.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // For a delay D, a press at time t shows the toast and stores t; a second press before t+D
        // goes to the else branch, while a later one shows the toast again and resets the timer.
        if (currentTime - exitTime > GlobalFied.BACK_DELAY_MILLIS) {
            PromptUtil.showToastShortId(this, R.string.again_try_exit);
            exitTime = currentTime;
        } else {
            // Sends the user to the home screen instead of calling finish, so this activity stays
            // in the back stack.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtil.cancelRequest(TAG);
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected boolean setOverridePendingMode() {
        return true;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return OverridePendingMode.FADE;
    }

    @Override
    protected void onEventComming(EventData eventData) {
    }

    @Override
    protected void onNetWorkDisConnect() {
    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType netType) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST_FILE is handled; REQUEST_CAMERA and other codes do nothing, and an empty
        // grant array (an interrupted request) also does nothing.
        switch (requestCode) {
            case REQUEST_FILE:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        UpdateManager.getManager().downLoadApk(this);
                    } else {
                        // A denial only shows a long toast; no new request is made here.
                        PromptUtil.showToastLongId(this, R.string.prompt_file);
                    }
                }
                break;
        }

    }
}
