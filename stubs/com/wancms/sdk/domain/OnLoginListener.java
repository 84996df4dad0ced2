/* Stand-in for the channel's sign-in and billing SDK. */
package com.wancms.sdk.domain;

public interface OnLoginListener {
    void loginSuccess(LogincallBack callBack);

    void loginError(LoginErrorMsg errorMsg);
}
