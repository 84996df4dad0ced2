/* Stand-in for the game-SDK aggregator host: its start-up hook. */
package com.daldara.game.sdk.util;

import android.app.Application;
import android.util.Log;

public class DaldaRaApplicationUtils {

    public static void onCreate(Application application) {
        Log.i("DaldaRaApplicationUtils", "onCreate: " + application.getClass().getName());
    }
}
