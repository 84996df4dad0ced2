/*
 * Application subclass that passes itself to the shared application utilities on creation and then
 * logs one line; attachBaseContext only defers to the superclass.
 */
package com.daldara.game.sdk.platform.qimu;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.daldara.game.sdk.util.DaldaRaApplicationUtils;

public class ChannelApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DaldaRaApplicationUtils.onCreate(this);
        Log.i("七木SDK", "七木SDK游戏的application");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

}
