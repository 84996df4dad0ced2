/*
 * Runs one scripted session against QiMuSdkImpl under Robolectric and prints each callback instead
 * of asserting anything, so a person reads the output. The steps go in this order: init, login,
 * role report, pay, float button, then two back presses. Player.signIn answers whatever alert
 * dialog is latest, so it has to come right after loginPlatformSdk. The float button can only be
 * clicked after showFloatView adds it, and the logout listener is set first so that the click has
 * somewhere to report.
 */
package com.daldara.game.sdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.daldara.game.sdk.data.bean.GameRoleInfo;
import com.daldara.game.sdk.platform.PayData;
import com.daldara.game.sdk.platform.PlatformCallBackListener;
import com.daldara.game.sdk.platform.qimu.QiMuSdkImpl;
import com.wancms.sdk.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Does the aggregator's part: drives the channel through one game session. Run it by name. */
@RunWith(RobolectricTestRunner.class)
public class QiMuSdkExample {

    @Test
    public void start() {
        Activity game = Robolectric.setupActivity(Activity.class);
        PlatformCallBackListener print = (code, msg, skip) -> System.out.println("callBack: " + code + " " + msg + " " + skip);
        SDKCallBackListener hostPrint = (code, msg) -> System.out.println("callBack: " + code + " " + msg);
        QiMuSdkImpl sdk = new QiMuSdkImpl();

        sdk.initPlatformSdk(game, new DaldaRaSdkSetting(), print);
        shadowOf(getMainLooper()).idle();
        sdk.loginPlatformSdk(game, new DaldaRaSdkSetting(), print);
        Player.signIn("player1");
        sdk.commitGameRole(new GameRoleInfo("s101", "一区", "R1", "七木", "9"));
        sdk.payPlatformSdk(game, new PayData("双线3服", "R1", 6.0, "元宝", "", "NO1"), new DaldaRaSdkSetting(), print);
        sdk.setOnLogoutListener(hostPrint);
        sdk.showFloatView(game);
        // floatButtons collects views by their switch-account text, and index 0 is the one button
        // that showFloatView added; the click goes to hostPrint.
        Player.floatButtons(game).get(0).performClick();

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The same back event is sent twice with no pause, so the second call falls inside the
        // two-second window in which QiMuSdkImplTest expects an exit dialog instead of a toast.
        System.out.println("exitGame: " + sdk.exitGame(game, KeyEvent.KEYCODE_BACK, back, hostPrint));
        System.out.println("exitGame: " + sdk.exitGame(game, KeyEvent.KEYCODE_BACK, back, hostPrint));
        sdk.onDestroy(game);
    }
}
