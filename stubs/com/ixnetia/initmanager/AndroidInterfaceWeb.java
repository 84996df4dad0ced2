/* Stand-in for the init-manager shell: the object the game page calls as slifeJsAgent. */
package com.ixnetia.initmanager;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

public class AndroidInterfaceWeb {

    public interface WebJsInterfaceCallback {
        void goLogin(String msg);

        void goPay(String msg);
    }

    private final Activity activity;
    private final WebJsInterfaceCallback callback;

    public AndroidInterfaceWeb(AgentWeb agentWeb, Activity activity, WebJsInterfaceCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @JavascriptInterface
    public void goLogin(String msg) {
        activity.runOnUiThread(() -> callback.goLogin(msg));
    }

    @JavascriptInterface
    public void goPay(String msg) {
        activity.runOnUiThread(() -> callback.goPay(msg));
    }
}
