/* Stand-in for the game-SDK aggregator host: the channel's settings. */
package com.daldara.game.sdk;

public class DaldaRaSdkSetting {
}
