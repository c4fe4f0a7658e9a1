/*
 * Reads all its input from the Intent: the title, the JSON string for the page, the start URL and
 * the back flag. The bridge object holds the h5 string taken once in onCreate and returns that
 * same value on every call from the page.
 */
package com.f1005468593.hxs.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.f1005468593.hxs.R;
import com.tools.Constant.GlobalFied;

/**
 * An H5 page: loads extra startUrl under the title fileNames; the page reads the "h5" JSON with
 * window.android.getH5Param(). With extra "back" the back key closes the screen at once, else it
 * first steps back in the page's history.
 */
public class TestSuperWebViewUi extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_webview);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(GlobalFied.NAME));
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links loading inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        final String h5 = getIntent().getStringExtra("h5");
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String getH5Param() {
                return h5;
            }
        }, "android");
        webView.loadUrl(getIntent().getStringExtra(GlobalFied.START_URL));
    }

    @Override
    public void onBackPressed() {
        // Only whether extra back is present matters, not its value; with it absent and no page
        // history left, the screen closes.
        if (getIntent().getStringExtra("back") == null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
