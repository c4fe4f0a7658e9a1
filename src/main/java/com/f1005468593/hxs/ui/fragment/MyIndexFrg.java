/*
 * Shows one URL in a WebView made in code, with JavaScript on and links kept inside it; subclasses
 * change only the page, through getUrl.
 */
package com.f1005468593.hxs.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tools.Constant.Domain;

/**
 * The home page: the H5 site in a WebView.
 */
public class MyIndexFrg extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getUrl());
        return webView;
    }

    /**
     * Called once per onCreateView; override it to load another page with the same setup.
     */
    protected String getUrl() {
        return Domain.H5_BASE_URL;
    }
}
