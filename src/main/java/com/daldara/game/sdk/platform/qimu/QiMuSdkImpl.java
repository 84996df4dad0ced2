/*
 * Adapts the channel's SDK manager to the framework's platform-SDK interface and also serves as
 * its own lifecycle handler. initPlatformSdk must run first: it stores the activity, reads channel
 * keys from an assets JSON file and obtains the manager instance. Login, payment, role reporting,
 * the float view, exit and resume/destroy all call through that manager. Init, login and pay each
 * store their framework listener in a field and report results as numeric codes: 1 for init, 3/4
 * for login and 6/7 for pay. A logout from the float view is relayed as code 215 to the listener
 * given to setOnLogoutListener.
 */
package com.daldara.game.sdk.platform.qimu;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.daldara.game.sdk.SDKCallBackListener;
import com.daldara.game.sdk.SDKCallbackListenerNullException;
import com.daldara.game.sdk.DaldaRaSdkSetting;
import com.daldara.game.sdk.SdkManager;
import com.daldara.game.sdk.data.bean.GameRoleInfo;
import com.daldara.game.sdk.platform.IPlatformSdk;
import com.daldara.game.sdk.platform.IPlatformSdkLifecycle;
import com.daldara.game.sdk.platform.PayData;
import com.daldara.game.sdk.platform.PlatformCallBackListener;
import com.wancms.sdk.WancmsSDKManager;
import com.wancms.sdk.domain.LoginErrorMsg;
import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.LogoutErrorMsg;
import com.wancms.sdk.domain.LogoutcallBack;
import com.wancms.sdk.domain.OnInstanceLinstener;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;
import com.wancms.sdk.domain.OnPaymentListener;
import com.wancms.sdk.domain.PaymentCallbackInfo;
import com.wancms.sdk.domain.PaymentErrorMsg;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 七木SDK 接入实现类
 */
public class QiMuSdkImpl implements IPlatformSdk, IPlatformSdkLifecycle {

    public static final String TAG = "七木SDK";

    /**
     * Channel abbreviation returned by getPlatformName and used as the prefix of the pay-way code.
     */
    private String platform = "qimuhuyu";
    private boolean isFirstInit = false;
    /**
     * Activity captured in initPlatformSdk. Login, role reporting and the toasts use it rather
     * than the activity passed to each call.
     */
    private Activity mActivity;
    /**
     * Set only in initPlatformSdk, so init must run before login, pay, role reporting, the float
     * view or exit.
     */
    private WancmsSDKManager wancmssdkmanager;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 means
     * the first press always shows the hint.
     */
    private long exitTime = 0;
    /**
     * Fixed age string sent as channel_user_age with every successful login.
     */
    private String age = "20";
    private String tokens;
    private String uids;
    /**
     * login_key, paykey, appId and packageName are read from the assets config in initPlatformSdk
     * and stay null if reading or parsing fails.
     */
    private String login_key;
    private String paykey;
    private String appId;
    private String packageName;

    //控制台回调结果
    private SDKCallBackListener mExitGameListener, mLogSwitchListener, mOnAuthenticationListener;

    /**
     * 上报平台初始化SDK结果监听器。
     */
    private PlatformCallBackListener mInitPlatformCallBackListener;
    /**
     * 上报平台登录结果监听器。
     */
    private PlatformCallBackListener mLoginPlatformCallBackListener;
    /**
     * 上报平台充值结果监听器。
     */
    private PlatformCallBackListener mPayPlatformCallBackListener;

    /**
     * SDK 初始化接口
     *
     * @param activity  Activity
     * @param setting       渠道配置
     * @param initCallback  初始化结果的回调
     */
    @Override
    public void initPlatformSdk(Activity activity, DaldaRaSdkSetting setting, PlatformCallBackListener initCallback) {
        Log.d(TAG, "调用初始化方法：initPlatformSdk");


        // Kept for later calls that take no activity or ignore the one passed in.
        this.mActivity = activity;
        this.mInitPlatformCallBackListener = initCallback;

        // 读取assets文件夹下面的 游戏配置文件
        try {
            // If the file cannot be opened, the IOException skips all parsing and leaves the key
            // fields null, but init still continues and reports success.
            InputStream inputStream = activity.getAssets().open("hjy_key_bean.json");
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as a single string.
            Scanner scanner = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
            String json = scanner.next();
            scanner.close();

            // getString throws JSONException when a key is absent, so any keys after the missing
            // one are left unread.
            JSONObject jsonObject = new JSONObject(json);
            appId = jsonObject.getString("CP_GAME_ID");
            login_key = jsonObject.getString("login_key");
            packageName = jsonObject.getString("packageName"); // 包名
            paykey = jsonObject.getString("pay_key");

        } catch (IOException e) {
            Log.e(TAG, "initPlatformSdk: 初始化失败: 找不到 assets/key_bean.json 文件。", e);
        } catch (JSONException e) {
            Log.d(TAG, "initPlatformSdk: 初始化失败: 无法解析 assets/key_bean.json 文件。");
        }


        // Obtains the manager. Its ready callback only logs, and init success (code 1) is reported
        // right after this call without waiting for that callback.
        wancmssdkmanager = WancmsSDKManager.getInstance(activity, new OnInstanceLinstener() {

            //初始化成功
            @Override
            public void InstanceSuccess() {
                Log.i(TAG, "InstanceSuccess: ");
            }
        });

        // 上报初始化信息
        this.mInitPlatformCallBackListener.callBack(1, "初始化SDK成功--", false);
    }

    /**
     * 渠道登录接口
     *
     * @param activity  Activity
     * @param setting       渠道配置
     * @param loginCallback 登录结果的回调
     */
    @Override
    public void loginPlatformSdk(Activity activity, DaldaRaSdkSetting setting, PlatformCallBackListener loginCallback) {
        Log.d(TAG, "调用登录方法：loginPlatformSdk");


        // Kept in a field because the anonymous login listener reports through it; each later
        // login call replaces it.
        this.mLoginPlatformCallBackListener = loginCallback;

        // Shows the channel login UI on the activity stored at init.
        wancmssdkmanager.showLogin(this.mActivity, new OnLoginListener() {
            //登录成功时调用
            @Override
            public void loginSuccess(LogincallBack callBack) {

                // Builds the login payload: the channel username becomes channel_user_id, and the
                // fixed age is added, giving for example
                // {"channel_user_id":"u1","channel_user_age":"20"}.
                JsonObject data = new JsonObject();

                data.addProperty("channel_user_id", callBack.username);
                data.addProperty("channel_user_age", age);

                // Code 3 reports login success, with the JSON string as the message.
                mLoginPlatformCallBackListener.callBack(3, data.toString(), false);

            }

            //登录失败时调用
            @Override
            public void loginError(LoginErrorMsg errorMsg) {
                // The channel error code is shown in a toast and forwarded with code 4, so error
                // code 5 yields a message ending in ：5.
                int code = errorMsg.code;
                Toast.makeText(mActivity, "登录失败：" + code, Toast.LENGTH_SHORT).show();
                mLoginPlatformCallBackListener.callBack(4, "登录失败：" + code, false);
            }
        });

    }


    /**
     * 渠道支付接口
     *
     * @param activity     Activity
     * @param payData      充值商品信息
     * @param setting      渠道配置
     * @param payCallback 充值结果的回调
     */

    @Override
    public void payPlatformSdk(Activity activity, PayData payData, DaldaRaSdkSetting setting, PlatformCallBackListener payCallback) {
        Log.d(TAG, "上传支付信息 -> 调用方法：payPlatformSdk（）-> PayData:" + payData.toString());

        // Stored for the anonymous payment listener, which reports 6 on success and 7 on failure.
        this.mPayPlatformCallBackListener = payCallback;

        // 得到服务器 Id ，去除非数字字符
        String rawServerId = payData.getServerId();
        // Removes every non-digit, so "S12区" becomes "12"; a server id with no digits becomes an
        // empty string.
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(rawServerId);
        // The payment call below casts the money to int, which drops any fraction (6.99 is sent as
        // "6"). It sends "无" when the product description is empty and passes the framework order
        // number as the order.
        String serverId = matcher.replaceAll("").trim();

        // 支付参数设置 =================================================
        wancmssdkmanager.showPay(activity,
                payData.getRoleId(),
                String.valueOf((int)payData.getMoney()),
                serverId,
                payData.getProductName(),
                payData.getProductDec().isEmpty() ? "无" : payData.getProductDec(),
                payData.getBoRanOrderNum(),
                new OnPaymentListener() {
                    @Override
                    public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                        // Code 6 on success; the channel's payment info is not forwarded.
                        mPayPlatformCallBackListener.callBack(6, "支付成功", false);
                    }

                    @Override
                    public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                        // Code 7 on failure, with no channel error detail passed on.
                        mPayPlatformCallBackListener.callBack(7, "支付失败", false);
                    }
                });
    }


    /**
     * 角色上报接口
     *
     * @param roleInfo     当前游戏角色的信息
     */
    @Override
    public void commitGameRole(GameRoleInfo roleInfo) {
        Log.d(TAG, "上传角色 -> 调用方法：commitGameRole（）-> GameRoleInfo:" + roleInfo.toString());

        // 得到服务器 Id ，去除非数字字符
        String rawServerId = roleInfo.getServerId();
        // Strips the server id to digits in the same way as payPlatformSdk, so the same raw id
        // yields the same value in both reports.
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(rawServerId);
        String serverId = matcher.replaceAll("").trim();

        // Reports the role using the activity from init; the last argument is passed as null.
        wancmssdkmanager.setRoleDate(mActivity,
                roleInfo.getRoleId(),
                roleInfo.getRoleName(),
                roleInfo.getRoleLevel(),
                serverId,
                roleInfo.getServerName(),
                null);
    }


    /**
     * 退出游戏接口
     *
     * @param activity
     */
    @Override
    public boolean exitGame(Activity activity, int keyCode, KeyEvent event, SDKCallBackListener mExitGameListener) {
        Log.d(TAG, "exitGame");
        this.mExitGameListener = mExitGameListener;


        Log.d(TAG, "exitGame: keyCode" + keyCode);
        // Only the back key's down event is handled. Every other key also reaches the return true
        // below.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.d(TAG, "exitGame: KEYCODE " + keyCode);
            // Two-press exit: a press more than 2000 ms after the last hint shows the hint and
            // restarts the window, while a press within it opens the channel's exit dialog. For
            // example, presses at 5000 and 6200 ms show the hint and then the dialog.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                wancmssdkmanager.showdialog();
            }
        }

        // Returns true for any key, whether or not it was handled.
        return true;
    }

    /**
     * 设置切换账号接收的监听器
     *
     * @param logSwitchListener
     */
    @Override
    public void setOnLogoutListener(SDKCallBackListener logSwitchListener) {
        Log.d(TAG, "调用注销方法：setOnLogoutListener");
        // Called by onlogoutlistener with code 215 when the float view reports a logout.
        this.mLogSwitchListener = logSwitchListener;

    }


    /**
     * 设置防止沉迷系统接收的监听器。
     *
     * @param onAuthenticationListener sdk 防沉迷监听器
     */
    @Override
    public void setOnAuthenticationListener(SDKCallBackListener onAuthenticationListener) {
        // Read only by reportAdult, which checks it for null before forwarding.
        this.mOnAuthenticationListener = onAuthenticationListener;
    }

    /**
     * 上报防沉迷系统
     */
    private void reportAdult(String adultStatus) {
        try {
            // Sends the adult status to the framework and relays its result to the authentication
            // listener if one is set; a listener-null exception is only printed.
            SdkManager.defaultSDK().reportAdult(mActivity, adultStatus, new SDKCallBackListener() {
                @Override
                public void callBack(int i, String s) {
                    // 把上报结果回调回来
                    if (mOnAuthenticationListener != null) {
                        mOnAuthenticationListener.callBack(i, s);
                    }
                }
            });
        } catch (SDKCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }


    /**
     * sdk初始化完成
     * @param activity
     * @param setting
     */
    @Override
    public void onLiuLianInitComplete(Activity activity, DaldaRaSdkSetting setting) {
        // Nothing is done here; the channel was already set up in initPlatformSdk.
        Log.d(TAG, "onLiuLianInitComplete");

    }


    // 交由官方 处理========
    /**
     * 显示悬浮按钮
     *
     * @param activity
     */
    @Override
    public void showFloatView(Activity activity) {
        // Passes onlogoutlistener so that logouts from the float view reach the switch-account
        // listener.
        Log.d(TAG, "showFloatView");
        // 使用自带的

        wancmssdkmanager.showFloatView(onlogoutlistener);
    }

    /**
     * 关闭悬浮按钮
     *
     * @param activity
     */
    @Override
    public void closeFloatView(Activity activity) {
        // Nothing is called on the channel here.
        Log.d(TAG, "closeFloatView");
    }

    /**
     * 获取下游SDK 的渠道名称缩写
     *
     * @param activity
     * @return
     */
    @Override
    public String getPlatformName(Activity activity) {
        Log.d(TAG, "platformName配置：" + platform);
        return platform;
    }

    /**
     * 获取支付方式
     *
     * @param activity
     * @return
     */
    @Override
    public String getPayWayCode(Activity activity) {
        // The pay-way code is the platform name plus "_sdk", giving "qimuhuyu_sdk".
        String payWayCode = platform + "_sdk";
        Log.d(TAG, "payWayCode配置：" + payWayCode);
        return payWayCode;
    }



    /**
     * Shared logout handler passed to every showFloatView call. On success it calls the listener
     * from setOnLogoutListener with code 215, so that listener must be set first; logout failures
     * are ignored.
     */
    private OnLogoutListener onlogoutlistener = new OnLogoutListener() {
        @Override
        public void logoutSuccess(LogoutcallBack logoutcallBack) {
            Log.i(TAG, "logoutSuccess: 注销成功");
            mLogSwitchListener.callBack(215, "切换账号");
        }

        //注销失败时调用
        @Override
        public void logoutError(LogoutErrorMsg logoutErrorMsg) {
        }
    };

    @Override
    public void onResume(Activity activity) {
        // Re-shows the float view on every resume. Any exception, including one from a manager
        // that init has not yet created, is printed and swallowed.
        try {
            wancmssdkmanager.showFloatView(onlogoutlistener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // Releases the channel manager on destroy; failures are only printed.
        try {
            wancmssdkmanager.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ===============================





    // =========== 以下内容不需要接入，默认实现 =================

    @Override
    public boolean isSkipSplash() {
        return false;
    }


    // ========================================================

    ///<editor-fold desc="框架自动管理的方法">

    @Override
    public IPlatformSdkLifecycle getLifecycle() {
        // This object is its own lifecycle handler, so the framework's lifecycle calls arrive at
        // the methods in this class.
        return this;
    }

    @Override
    public boolean isDelayInit() {
        return true;
    }

    private void loadLog(String msg) {
    }
    ///</editor-fold>

    @Override
    public void onRestart(Activity activity) {

    }

    /**
     * These hooks, like onRestart above, have nothing to forward to the channel and do nothing.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {


    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {


    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity, Intent intent) {

    }

}
