/* Stand-in for the game-SDK aggregator host. */
package com.daldara.game.sdk;

import android.app.Activity;
import android.util.Log;

public class SdkManager {

    private static final SdkManager DEFAULT = new SdkManager();

    public static SdkManager defaultSDK() {
        return DEFAULT;
    }

    public void reportAdult(Activity activity, String adultStatus, SDKCallBackListener listener)
            throws SDKCallbackListenerNullException {
        if (listener == null) {
            throw new SDKCallbackListenerNullException("reportAdult: listener is null");
        }
        Log.i("SdkManager", "reportAdult: " + adultStatus);
    }
}
