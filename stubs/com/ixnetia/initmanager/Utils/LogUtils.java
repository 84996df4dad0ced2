/* Stand-in for the init-manager shell: debug logging. */
package com.ixnetia.initmanager.Utils;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
