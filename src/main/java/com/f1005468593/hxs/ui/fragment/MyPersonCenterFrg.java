/*
 * Overrides only getUrl, so it shares MyIndexFrg's WebView setup and loads a different page.
 */
package com.f1005468593.hxs.ui.fragment;

import com.tools.Constant.Domain;

/**
 * The me page: the user's H5 page, in a WebView as the home page.
 */
public class MyPersonCenterFrg extends MyIndexFrg {

    @Override
    protected String getUrl() {
        return Domain.H5_COMPLETE_USERINFOR_URL;
    }
}
