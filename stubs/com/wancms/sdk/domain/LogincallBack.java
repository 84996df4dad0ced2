/* Stand-in for the channel's sign-in and billing SDK. */
package com.wancms.sdk.domain;

public class LogincallBack {
    public String username;
    /** 登录时间（秒） */
    public long logintime;

    public LogincallBack(String username, long logintime) {
        this.username = username;
        this.logintime = logintime;
    }
}
