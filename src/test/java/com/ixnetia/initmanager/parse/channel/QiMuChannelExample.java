/*
 * Walks the init-manager path by hand under Robolectric. QiMuSDK, used as a Channel, starts
 * BaseWebActivity from the host; the test builds that activity from the captured intent and lets a
 * player sign in. It then prints the URL loaded into the first child of the container.
 */
package com.ixnetia.initmanager.parse.channel;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ixnetia.sdk.BaseWebActivity;
import com.ixnetia.sdk.QiMuSDK;
import com.ixnetia.sdk.R;
import com.wancms.sdk.Player;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Does the init-manager shell's part: loads the channel, then a player signs in. Run it by name. */
@RunWith(RobolectricTestRunner.class)
public class QiMuChannelExample {

    @Test
    public void start() {
        Activity host = Robolectric.setupActivity(Activity.class);
        Channel channel = new QiMuSDK();
        System.out.println("channel id: " + channel.getChannelID());
        channel.initChannel();
        channel.init(host, new HashMap<>());

        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the host's shadow and built here. Idling the looper then runs posted work, such as
        // the SDK's init callback, before signIn.
        Intent started = shadowOf(host).getNextStartedActivity();
        BaseWebActivity screen = Robolectric.buildActivity(BaseWebActivity.class, started).setup().get();
        shadowOf(getMainLooper()).idle();
        Player.signIn("player1");

        LinearLayout container = screen.findViewById(R.id.container);
        System.out.println("game page: " + shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());
    }
}
