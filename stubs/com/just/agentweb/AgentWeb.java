/*
 * Stand-in for the WebView library: its builder chain, handing on to android.webkit.WebView.
 * The indicator, security type, other-page ways and unknown-URL options are kept; nothing shows them.
 */
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {

    /**
     * Only STRICT_CHECK is declared, while the library's enum also has DEFAULT_CHECK.
     */
    public enum SecurityType {
        STRICT_CHECK
    }

    private final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private WebViewClient webViewClient = new WebViewClient();
    private WebChromeClient webChromeClient;
    private int errorLayout;
    private int errorClickId;
    private View errorView;
    private IWebLayout webLayout;
    private boolean defaultIndicator;
    private SecurityType securityType;
    private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    private boolean interceptUnknownUrl;

    private AgentWeb(Activity activity) {
        this.activity = activity;
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        this.layoutParams = layoutParams;
        return this;
    }

    public AgentWeb useDefaultIndicator() {
        defaultIndicator = true;
        return this;
    }

    public AgentWeb setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
        return this;
    }

    public AgentWeb setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        return this;
    }

    public AgentWeb setMainFrameErrorView(int layout, int clickId) {
        errorLayout = layout;
        errorClickId = clickId;
        return this;
    }

    public AgentWeb setSecurityType(SecurityType securityType) {
        this.securityType = securityType;
        return this;
    }

    public AgentWeb setWebLayout(IWebLayout webLayout) {
        this.webLayout = webLayout;
        return this;
    }

    public AgentWeb setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
        this.openOtherPageWays = openOtherPageWays;
        return this;
    }

    public AgentWeb interceptUnkownUrl() {
        interceptUnknownUrl = true;
        return this;
    }

    /**
     * Here createAgentWeb and ready build nothing and return this same object, where the library
     * returns a separate prepared object; all the WebView setup in this stub happens in go.
     */
    public AgentWeb createAgentWeb() {
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        WebView webView = webLayout.getWebView();
        parent.addView(webView, layoutParams);
        webView.setWebViewClient(new MainFrameClient());
        webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        return this;
    }

    public IWebLayout getWebCreator() {
        return webLayout;
    }

    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    public AgentWeb addJavaObject(String name, Object object) {
        webLayout.getWebView().addJavascriptInterface(object, name);
        return this;
    }

    /** Hands on to the given client; while the main frame has failed, the parent shows the error layout. */
    private class MainFrameClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return webViewClient.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (errorView != null) {
                parent.removeView(errorView);
                errorView = null;
                view.setVisibility(View.VISIBLE);
            }
            webViewClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame() && errorView == null) {
                view.setVisibility(View.GONE);
                errorView = LayoutInflater.from(activity).inflate(errorLayout, parent, false);
                parent.addView(errorView, layoutParams);
            }
            webViewClient.onReceivedError(view, request, error);
        }
    }
}
