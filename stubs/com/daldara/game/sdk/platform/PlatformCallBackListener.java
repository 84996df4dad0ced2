/* Stand-in for the game-SDK aggregator host. */
package com.daldara.game.sdk.platform;

public interface PlatformCallBackListener {
    void callBack(int code, String msg, boolean isSkip);
}
