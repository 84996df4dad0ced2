/* Stand-in for the WebView library: the layout that holds the page's WebView. */
package com.just.agentweb;

import android.webkit.WebView;

public interface IWebLayout {
    WebView getWebView();
}
