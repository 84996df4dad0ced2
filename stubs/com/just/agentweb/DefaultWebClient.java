/* Stand-in for the WebView library: how other apps' pages are opened. */
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        ASK
    }
}
