/* Stand-in for the game-SDK aggregator host. */
package com.daldara.game.sdk;

public interface SDKCallBackListener {
    void callBack(int code, String msg);
}
