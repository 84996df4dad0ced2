/*
 * Channel entry whose init starts BaseWebActivity and finishes the calling activity, which moves
 * the game into the web page. getChannelID returns null, and initChannel only logs.
 */
package com.ixnetia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ixnetia.initmanager.parse.channel.Channel;

import java.util.HashMap;

public class QiMuSDK extends Channel {

    private String TAG = "七木sdk";

    /**
     * 渠道ID
     */
    @Override
    public String getChannelID() {
        return null;
    }

    @Override
    protected void initChannel() {
        Log.d(TAG, "调用方法：initChannel");

    }

    @Override
    public void init(Activity activity, HashMap<String, Object> hashMap) {
        Log.d(TAG, "调用init()");
        // 切换SDK到webView页去
        activity.startActivity(new Intent(activity, BaseWebActivity.class));
        activity.finish();


    }

}
