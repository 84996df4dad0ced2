package com.daldara.game.sdk.platform.qimu;

import static android.os.Looper.getMainLooper;
import static com.wancms.sdk.Player.floatButtons;
import static com.wancms.sdk.Player.logged;
import static com.wancms.sdk.Player.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.Activity;
import android.view.KeyEvent;

import com.daldara.game.sdk.DaldaRaSdkSetting;
import com.daldara.game.sdk.data.bean.GameRoleInfo;
import com.daldara.game.sdk.platform.PayData;
import com.daldara.game.sdk.platform.PlatformCallBackListener;
import com.wancms.sdk.WancmsSDKManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QiMuSdkImplTest {

    private final List<String> reports = new ArrayList<>();
    /**
     * Flattens each callback to "code msg skip", so a whole report compares as one string.
     */
    private final PlatformCallBackListener report = (code, msg, skip) -> reports.add(code + " " + msg + " " + skip);
    private final Activity game = Robolectric.setupActivity(Activity.class);
    private final QiMuSdkImpl sdk = new QiMuSdkImpl();

    @Before
    public void initSdk() {
        sdk.initPlatformSdk(game, new DaldaRaSdkSetting(), report);
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void unpaid() {
        WancmsSDKManager.setPaid(false);
    }

    @Test
    public void applicationHandsItselfToTheHostOnStartUp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ChannelApplication);
        // The stub hook logs the application's class name under its own tag, so this shows that
        // ChannelApplication called it on start-up.
        assertTrue(logged("DaldaRaApplicationUtils", ChannelApplication.class.getName()));
    }

    @Test
    public void initReadsTheKeysStartsTheSdkAndReports() {
        assertEquals("[1 初始化SDK成功-- false]", reports.toString());
        assertTrue(logged(QiMuSdkImpl.TAG, "InstanceSuccess"));
        assertFalse(logged(QiMuSdkImpl.TAG, "初始化失败"));
    }

    @Test
    public void loginReportsTheChannelUserOrToastsTheError() {
        sdk.loginPlatformSdk(game, null, report);
        signIn("");
        assertEquals("登录失败：" + WancmsSDKManager.CODE_EMPTY_ACCOUNT, ShadowToast.getTextOfLatestToast());
        assertEquals("4 登录失败：" + WancmsSDKManager.CODE_EMPTY_ACCOUNT + " false", reports.get(1));

        sdk.loginPlatformSdk(game, null, report);
        signIn("A");
        assertEquals("3 {\"channel_user_id\":\"A\",\"channel_user_age\":\"20\"} false", reports.get(2));
    }

    @Test
    public void payHandsTheOrderToTheSdkAndReportsItsAnswer() {
        PayData order = new PayData("双线3服", "R1", 6.0, "元宝", "", "NO1");
        sdk.payPlatformSdk(game, order, null, report);
        // The expected log shows how the sdk maps PayData: money 6.0 becomes "6", the server id
        // 双线3服 is cut to its digits "3", and an empty description is replaced by a fixed
        // placeholder.
        assertTrue(logged(WancmsSDKManager.TAG, "roleId=R1 money=6 serverId=3 productName=元宝 productDesc=无 orderId=NO1"));
        // Billing answers unpaid by default, so the first order reports code 7; after
        // setPaid(true) the same order reports code 6.
        assertEquals("7 支付失败 false", reports.get(1));

        WancmsSDKManager.setPaid(true);
        sdk.payPlatformSdk(game, order, null, report);
        assertEquals("6 支付成功 false", reports.get(2));
    }

    @Test
    public void roleReportCutsTheServerIdToDigits() {
        sdk.commitGameRole(new GameRoleInfo("s101", "一区", "R1", "七木", "9"));
        // s101 reaches setRoleDate as 101, so only the digits of the server id are kept.
        assertTrue(logged(WancmsSDKManager.TAG, "roleId=R1 roleName=七木 roleLevel=9 serverId=101 serverName=一区"));
    }

    @Test
    public void secondBackWithinTwoSecondsAsksToExit() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Both calls return true. The first only toasts and opens no dialog; the second, within
        // two seconds of the first, opens an alert dialog.
        assertTrue(sdk.exitGame(game, KeyEvent.KEYCODE_BACK, back, null));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(getLatestAlertDialog());

        assertTrue(sdk.exitGame(game, KeyEvent.KEYCODE_BACK, back, null));
        assertTrue(getLatestAlertDialog().isShowing());
    }

    @Test
    public void floatButtonClickReportsSwitchAccount() {
        List<String> switched = new ArrayList<>();
        sdk.setOnLogoutListener((code, msg) -> switched.add(code + " " + msg));
        sdk.showFloatView(game);
        sdk.onResume(game);
        assertEquals(1, floatButtons(game).size());
        floatButtons(game).get(0).performClick();
        assertEquals("[215 切换账号]", switched.toString());
    }

    @Test
    public void identityAndLifecycle() {
        assertEquals("qimuhuyu", sdk.getPlatformName(game));
        assertEquals("qimuhuyu_sdk", sdk.getPayWayCode(game));
        assertFalse(sdk.isSkipSplash());
        assertTrue(sdk.isDelayInit());
        assertSame(sdk, sdk.getLifecycle());
        sdk.onResume(game);
        assertEquals(1, floatButtons(game).size());
        sdk.onDestroy(game);
        assertTrue(floatButtons(game).isEmpty());
    }
}
