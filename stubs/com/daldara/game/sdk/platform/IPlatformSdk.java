/* Stand-in for the game-SDK aggregator host: what a channel does for it. */
package com.daldara.game.sdk.platform;

import android.app.Activity;
import android.view.KeyEvent;

import com.daldara.game.sdk.DaldaRaSdkSetting;
import com.daldara.game.sdk.SDKCallBackListener;
import com.daldara.game.sdk.data.bean.GameRoleInfo;

public interface IPlatformSdk {

    void initPlatformSdk(Activity activity, DaldaRaSdkSetting setting, PlatformCallBackListener initCallback);

    void loginPlatformSdk(Activity activity, DaldaRaSdkSetting setting, PlatformCallBackListener loginCallback);

    void payPlatformSdk(Activity activity, PayData payData, DaldaRaSdkSetting setting, PlatformCallBackListener payCallback);

    void commitGameRole(GameRoleInfo roleInfo);

    boolean exitGame(Activity activity, int keyCode, KeyEvent event, SDKCallBackListener exitGameListener);

    void setOnLogoutListener(SDKCallBackListener logSwitchListener);

    void setOnAuthenticationListener(SDKCallBackListener onAuthenticationListener);

    void onLiuLianInitComplete(Activity activity, DaldaRaSdkSetting setting);

    void showFloatView(Activity activity);

    void closeFloatView(Activity activity);

    String getPlatformName(Activity activity);

    String getPayWayCode(Activity activity);

    boolean isSkipSplash();

    IPlatformSdkLifecycle getLifecycle();

    boolean isDelayInit();
}
