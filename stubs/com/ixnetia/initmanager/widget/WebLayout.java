/* Stand-in for the init-manager shell: holds the WebView that the game page is shown in. */
package com.ixnetia.initmanager.widget;

import android.app.Activity;
import android.webkit.WebView;

import com.just.agentweb.IWebLayout;

public class WebLayout implements IWebLayout {

    private final WebView mWebView;

    public WebLayout(Activity activity) {
        mWebView = new WebView(activity);
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
