/*
 * All paths share one request shape: login posts the account and password as JSON to the login
 * endpoint, and saveLogin turns an answer into stored state. A login screen calls both, the second
 * in its callback. getToken chains them for a silent renewal with the stored credentials, using
 * the application context and no dialog, so it runs without a screen.
 */
package com.tools.okhttp;

import android.content.Context;

import com.f1005468593.hxs.BuildConfig;
import com.f1005468593.hxs.MyApplication;
import com.f1005468593.hxs.model.LoginBean;
import com.f1005468593.hxs.model.responseModel.LoginRpBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.tools.common.StringUtil;
import com.tools.jpush.JpushManager;
import com.tools.json.JsonUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.sharepf.ConstantKey;
import com.tools.sharepf.SharedHepler;

import okhttp3.Call;

/**
 * The login request, shared by the launch and login screens and the renewal of the token.
 */
public class HttpUtil {
    private static final String TAG = HttpUtil.class.getSimpleName();

    public static void login(Context context, String account, String pw, StringCallback callBack, boolean isShowDialog) {
        LoginBean bean = new LoginBean();
        bean.setAccount(account);
        bean.setPw(pw);
        // The answer reaches callBack as a String, which onResult receives on the main thread.
        OkHttpUtil.postJson(context, BuildConfig.HTTP_BASE + "/native/login/", null, JsonUtil.obj2Json(bean), TAG, callBack, isShowDialog);
    }

    /**
     * Stores account, password, token and push id of an accepted login and hands the push id to
     * the push service. False when the answer is no accepted login.
     */
    public static boolean saveLogin(String response, String account, String pw) {
        // Parsed twice, once for code and msg and once for the userinfo member; each is null when
        // the text isn't the expected JSON.
        MessageBean bean = JsonUtil.getResult(response);
        LoginRpBean loginBean = JsonUtil.json2Obj(response, "userinfo", LoginRpBean.class);
        // Every check must pass: an answer with code 0 but no token or push id is still refused,
        // and then nothing is stored.
        if (bean == null || bean.getCode() != 0 || loginBean == null
                || StringUtil.isEmptyString(loginBean.getToken()) || StringUtil.isEmptyString(loginBean.getPushid())) {
            return false;
        }
        SharedHepler.putString(ConstantKey.USERNAME_KEY, account);
        SharedHepler.putString(ConstantKey.PSW_KEY, pw);
        SharedHepler.putString(ConstantKey.TOKEN_KEY, loginBean.getToken());
        // The push id is kept under the user id key and also becomes the push alias below.
        SharedHepler.putString(ConstantKey.KEY_USER_ID, loginBean.getPushid());
        JpushManager.newInstance().setAlias(loginBean.getPushid());
        return true;
    }

    /**
     * Logs in again with the stored account and password and stores the new token.
     */
    public static void getToken() {
        // Both default to empty when nothing is stored; the request is sent all the same.
        final String account = SharedHepler.getString(ConstantKey.USERNAME_KEY, "");
        final String pw = SharedHepler.getString(ConstantKey.PSW_KEY, "");
        login(MyApplication.getContext(), account, pw, new StringCallback() {
            @Override
            public void onResult(String response) {
                // The boolean is dropped: a refused renewal leaves the stored values as they were.
                saveLogin(response, account, pw);
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        }, false);
    }
}
