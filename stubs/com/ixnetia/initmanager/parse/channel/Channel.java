/* Stand-in for the init-manager shell: the channel base class. */
package com.ixnetia.initmanager.parse.channel;

import android.app.Activity;

import java.util.HashMap;

public abstract class Channel {

    public abstract String getChannelID();

    protected abstract void initChannel();

    public abstract void init(Activity activity, HashMap<String, Object> hashMap);
}
