/*
 * Splash screen that picks a launch image from the build's COMPANY value and the saved language,
 * then routes the user. With network and a stored token, account and password, it logs in again
 * and opens MainActivity on success. Every other path opens LoginUI, after the splash delay where
 * one applies. Each path ends in finish(), and onKeyDown swallows every key so the wait cannot be
 * skipped or left.
 */
package com.f1005468593.hxs.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.f1005468593.hxs.BuildConfig;
import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.HttpUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.sharepf.ConstantKey;
import com.tools.sharepf.SharedHepler;
import com.tools.viewUtil.PromptUtil;

import okhttp3.Call;

public class LanuchActivity extends Activity {
    /**
     * Used as the default when no language is saved, so a fresh install gets the Chinese images.
     */
    private static final String KEY_LANGUAGE_CN = "zh";
    private ImageView imageLanuch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_lanuch);
        imageLanuch = (ImageView) findViewById(R.id.imge_lanuch);
        showLanuch();
        String token = SharedHepler.getString(ConstantKey.TOKEN_KEY, "");
        final String account = SharedHepler.getString(ConstantKey.USERNAME_KEY, "");
        final String pwd = SharedHepler.getString(ConstantKey.PSW_KEY, "");
        if (NetUtil.isNetworkAvailable(this)) {
            // Any one of the three values being empty sends the user to login; the token is only
            // checked for presence and is not sent, because loginsystem uses just account and
            // password.
            if (StringUtil.isEmptyString(token) || StringUtil.isEmptyString(account) || StringUtil.isEmptyString(pwd)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startLoginUI();
                    }
                }, GlobalFied.SPLASH_DELAY_MILLIS);
            } else {
                // The login starts at once, without the splash delay; the launch image stays until
                // the response or error arrives.
                loginsystem(account, pwd);
            }

        } else {
            // Offline start: a toast, then the same delayed route to the login screen.
            PromptUtil.showToastShortId(this, R.string.network);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLoginUI();
                }
            }, GlobalFied.SPLASH_DELAY_MILLIS);
        }
    }

    private void showLanuch() {
        final String language = SharedHepler.getString(ConstantKey.LANGUAGE_KEY, KEY_LANGUAGE_CN);
        // Some company codes share images, for example the lxa01 cases reuse the cn images; any
        // saved language other than "zh" gets the _en variant. With the COMPANY value in
        // BuildConfig no case matches, so the default image is used.
        switch (BuildConfig.COMPANY) {
            case "youdian_cn-s":
                if (language.equals(KEY_LANGUAGE_CN)) {
                    imageLanuch.setImageResource(R.mipmap.cn_s_lanuch);
                } else {
                    imageLanuch.setImageResource(R.mipmap.cn_s_lanuch_en);
                }
                break;
            case "youdian_cn-c":
                if (language.equals(KEY_LANGUAGE_CN)) {
                    imageLanuch.setImageResource(R.mipmap.cn_c_lanuch);
                } else {
                    imageLanuch.setImageResource(R.mipmap.cn_c_lanuch_en);
                }
                break;
            case "vision_cn-s":
                if (language.equals(KEY_LANGUAGE_CN)) {
                    imageLanuch.setImageResource(R.mipmap.xt_s_lanuch);
                } else {
                    imageLanuch.setImageResource(R.mipmap.xt_s_lanuch_en);
                }
                break;
            case "vision_cn-c":
                if (language.equals(KEY_LANGUAGE_CN)) {
                    imageLanuch.setImageResource(R.mipmap.xt_c_lanuch);
                } else {
                    imageLanuch.setImageResource(R.mipmap.xt_c_lanuch_en);
                }
                break;
            case "lxa01-s":
                if (language.equals(KEY_LANGUAGE_CN)) {
                    imageLanuch.setImageResource(R.mipmap.cn_s_lanuch);
                } else {
                    imageLanuch.setImageResource(R.mipmap.cn_s_lanuch_en);
                }
                break;
            case "lxa01-c":
                if (language.equals(KEY_LANGUAGE_CN)) {
                    imageLanuch.setImageResource(R.mipmap.cn_c_lanuch);
                } else {
                    imageLanuch.setImageResource(R.mipmap.cn_c_lanuch_en);
                }
                break;
            default:
                imageLanuch.setImageResource(R.mipmap.jiull_lanuch);
                break;
        }
    }

    private void loginsystem(final String userName, final String pwd) {
        HttpUtil.login(this, userName, pwd, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A network or server error falls back to the login screen, so the user is never
                // stuck on the splash.
                startLoginUI();
            }

            @Override
            public void onResult(String response) {
                handlerResponse(response, userName, pwd);
            }
        }, false);
    }

    private void startLoginUI() {
        Intent intent = new Intent(LanuchActivity.this, LoginUI.class);
        startActivity(intent);
        finish();
    }

    private void handlerResponse(String jsonStr, String user_name, String pwd) {
        // saveLogin's boolean alone decides the route: true opens MainActivity, false sends the
        // user back to login.
        if (HttpUtil.saveLogin(jsonStr, user_name, pwd)) {
            Intent intent = new Intent(LanuchActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            startLoginUI();
        }
    }


    /**
     * Returning true consumes every key, including back, so the splash cannot be closed before
     * routing finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截所有按键事件(包括返回键),不执行
        return true;
    }
}
