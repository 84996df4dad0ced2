package com.ixnetia.sdk;

import static android.os.Looper.getMainLooper;
import static com.wancms.sdk.Player.floatButtons;
import static com.wancms.sdk.Player.logged;
import static com.wancms.sdk.Player.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ixnetia.initmanager.AndroidInterfaceWeb;
import com.wancms.sdk.WancmsSDKManager;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class QiMuSDKTest {

    /**
     * Expected start of the game URL; the loaded URL goes on with the URL-encoded account and then
     * a logintime value.
     */
    private static final String GAME_URL = "https://games.example/sdk/game/aid/1170/gid/2048/?username=";
    /**
     * The page sends single-quoted JSON, which Gson's JsonParser.parseString accepts because it
     * parses leniently. The keys follow PayData's getters, and the server id carries non-digits so
     * that the test can check they are cut away.
     */
    private static final String PAY = "{'getServerId':'s12区','getRoleId':'R1','getMoney':'6',"
            + "'getProductName':'元宝','getProductDec':'60元宝','getBoRanOrderNum':'NO1'}";

    private final Activity host = Robolectric.setupActivity(Activity.class);
    private ActivityController<BaseWebActivity> screen;

    @After
    public void unpaid() {
        WancmsSDKManager.setPaid(false);
    }

    /** The game screen that QiMuSDK.init starts, signed in as the given account. */
    private BaseWebActivity open(String account) {
        // Robolectric records the intent that init starts instead of launching it, so the next
        // line builds the screen from it.
        new QiMuSDK().init(host, new HashMap<>());
        screen = Robolectric.buildActivity(BaseWebActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        shadowOf(getMainLooper()).idle();
        signIn(account);
        return screen.get();
    }

    private static LinearLayout container(Activity activity) {
        return activity.findViewById(R.id.container);
    }

    private static ShadowWebView page(Activity activity) {
        return shadowOf((WebView) container(activity).getChildAt(0));
    }

    private static String loadedUrl(Activity activity) {
        return page(activity).getLastLoadedUrl();
    }

    private static AndroidInterfaceWeb jsAgent(Activity activity) {
        // slifeJsAgent is the name the page calls; the cast expects an AndroidInterfaceWeb to be
        // registered under it.
        return (AndroidInterfaceWeb) page(activity).getJavascriptInterface("slifeJsAgent");
    }

    @Test
    public void initStartsTheGameScreenAndFinishesTheHost() {
        new QiMuSDK().init(host, new HashMap<>());
        assertEquals(BaseWebActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The host is expected to finish itself once the game screen has been started.
        assertTrue(host.isFinishing());
    }

    @Test
    public void signInLoadsTheGamePage() {
        long now = System.currentTimeMillis() / 1000;
        BaseWebActivity activity = open("A+B");
        String url = loadedUrl(activity);
        // A '+' in the account arrives as %2B, so the account is URL-encoded before it goes into
        // the query.
        assertTrue(url, url.startsWith(GAME_URL + "A%2BB&logintime="));
        // logintime is the last parameter, and the 10 skips "logintime=". The value must be within
        // five seconds of now.
        assertTrue(url, Math.abs(Long.parseLong(url.substring(url.indexOf("logintime=") + 10)) - now) <= 5);
        assertNotNull(jsAgent(activity));
    }

    @Test
    public void emptyAccountToastsTheCodeAndLoadsNoPage() {
        BaseWebActivity activity = open("");
        assertEquals("登录失败：" + WancmsSDKManager.CODE_EMPTY_ACCOUNT, ShadowToast.getTextOfLatestToast());
        assertEquals(0, container(activity).getChildCount());
    }

    @Test
    public void pageReportsTheRoleWithTheServerIdCutToDigits() {
        AndroidInterfaceWeb agent = jsAgent(open("A"));
        agent.goLogin("{'getRoleId':'R1'}");
        // A report with only a role id is expected to be dropped before it reaches setRoleDate.
        assertFalse(logged(WancmsSDKManager.TAG, "setRoleDate"));

        agent.goLogin("{'getRoleId':'R1','getRoleName':'七木','getRoleLevel':'9','getServerId':'s12区','getServerName':'一区'}");
        // s12区 cut to its digits gives 12.
        assertTrue(logged(WancmsSDKManager.TAG, "roleId=R1 roleName=七木 roleLevel=9 serverId=12 serverName=一区"));
    }

    @Test
    public void pagePaysThroughTheSdkAndLogsItsAnswer() {
        AndroidInterfaceWeb agent = jsAgent(open("A"));
        agent.goPay(PAY);
        assertTrue(logged(WancmsSDKManager.TAG, "roleId=R1 money=6 serverId=12 productName=元宝 productDesc=60元宝 orderId=NO1"));
        // The pay answer is only logged under BaseWebActivity.TAG: failure while unpaid, and
        // success once setPaid(true) is set.
        assertTrue(logged(BaseWebActivity.TAG, "支付失败"));
        assertFalse(logged(BaseWebActivity.TAG, "支付成功"));

        WancmsSDKManager.setPaid(true);
        agent.goPay(PAY);
        assertTrue(logged(BaseWebActivity.TAG, "支付成功"));
    }

    @Test
    public void switchAccountBlanksThePageAndSignsInAgain() {
        BaseWebActivity activity = open("A");
        // first is the sign-in dialog. After the click, the page should be blanked with an empty
        // URL and a new sign-in dialog should be open, which is what signIn answers next.
        AlertDialog first = (AlertDialog) getLatestAlertDialog();
        floatButtons(activity).get(0).performClick();
        assertEquals("", loadedUrl(activity));
        assertNotSame(first, getLatestAlertDialog());

        signIn("B");
        // Signing in as B loads the game page again, now with the new account.
        assertTrue(loadedUrl(activity).startsWith(GAME_URL + "B&logintime="));
    }

    @Test
    public void secondBackWithinTwoSecondsAsksToExit() {
        BaseWebActivity activity = open("A");
        AlertDialog signIn = (AlertDialog) getLatestAlertDialog();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first back press only toasts; the latest dialog is still the sign-in one, so no exit
        // dialog has opened.
        assertEquals(signIn, getLatestAlertDialog());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ((AlertDialog) getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A click on an AlertDialog button is handled through a posted message. Idling runs it,
        // and the exit action finishes the activity.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeShowsOneFloatButtonAndDestroyRecyclesIt() {
        BaseWebActivity activity = open("A");
        // pause then resume drives onResume a second time after setup, and the screen must still
        // show just one float button.
        screen.pause().resume();
        assertEquals(1, floatButtons(activity).size());
        // Destroying the screen must remove the float button.
        screen.pause().stop().destroy();
        assertTrue(floatButtons(activity).isEmpty());
    }
}
