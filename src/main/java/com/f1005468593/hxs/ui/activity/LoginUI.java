/*
 * Sends the typed account and password through HttpUtil.login with a progress dialog, and
 * HttpUtil.saveLogin judges the answer in the callback. When it accepts, the credentials and token
 * are already stored, MainActivity starts and this screen finishes. A refused answer shows the
 * server's msg, and a network failure shows a fixed string.
 */
package com.f1005468593.hxs.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.tools.json.JsonUtil;
import com.tools.okhttp.HttpUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.viewUtil.PromptUtil;

import okhttp3.Call;

/**
 * The login screen: an accepted login opens the main screen, a refused one shows the server's msg.
 */
public class LoginUI extends Activity {
    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_login);
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is trimmed, and the password is passed exactly as typed.
                login(etAccount.getText().toString().trim(), etPassword.getText().toString());
            }
        });
    }

    private void login(final String account, final String pw) {
        HttpUtil.login(this, account, pw, new StringCallback() {
            @Override
            public void onResult(String response) {
                if (HttpUtil.saveLogin(response, account, pw)) {
                    startActivity(new Intent(LoginUI.this, MainActivity.class));
                    // Finishing takes the login screen off the back stack, so back from the main
                    // screen does not return here.
                    finish();
                } else {
                    // An answer that is not JSON gives null, and then no toast is shown.
                    MessageBean bean = JsonUtil.getResult(response);
                    if (bean != null) {
                        PromptUtil.showToastShort(LoginUI.this, bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(LoginUI.this, R.string.network);
            }
        }, true);
    }
}
