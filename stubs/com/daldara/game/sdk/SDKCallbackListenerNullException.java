/* Stand-in for the game-SDK aggregator host. */
package com.daldara.game.sdk;

public class SDKCallbackListenerNullException extends Exception {
    public SDKCallbackListenerNullException(String message) {
        super(message);
    }
}
