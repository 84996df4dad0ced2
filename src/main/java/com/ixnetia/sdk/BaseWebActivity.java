/*
 * Hosts an H5 game: on create it reads a game id from an assets config and obtains the channel SDK
 * manager, whose ready callback opens the channel login. A successful login builds the entry URL
 * from the game id, username and login time and loads it into an AgentWeb view, which is created
 * on the first load and reused afterwards. The page calls back through a JavaScript bridge to
 * report roles (goLogin) and start payments (goPay), and both are forwarded to the manager. A
 * logout from the float view blanks the page and shows login again; back presses follow a
 * two-press exit.
 */
package com.ixnetia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.ixnetia.initmanager.AndroidInterfaceWeb;
import com.ixnetia.initmanager.Utils.GetJsonDataUtil;
import com.ixnetia.initmanager.Utils.GsonUtils;
import com.ixnetia.initmanager.Utils.LogUtils;
import com.ixnetia.initmanager.widget.WebLayout;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as the callback when the bridge object is created, so page messages reach goLogin and
 * goPay.
 */
public class BaseWebActivity extends Activity implements AndroidInterfaceWeb.WebJsInterfaceCallback {
    public final static String TAG = "七木sdk";

    /**
     * Set to this activity in onCreate and used by the listeners and the bridge.
     */
    private Activity mActivity;

    /**
     * Null until the first successful login; loadUrl creates it once and reuses it after that.
     */
    protected AgentWeb mAgentWeb;

    private LinearLayout mLinearLayout;

    /**
     * Created in onCreate and used for login, role reporting, payment, the float view, the exit
     * dialog and recycling.
     */
    private WancmsSDKManager wancmssdkmanager;

    /**
     * Time of the last back press that showed the exit hint; 0 makes the first press show it.
     */
    private long exitTime = 0;


    // ====== SDK 相关 ======
    String json;
    /**
     * Read from config_gid in Parameter_config.json during onCreate and inserted into the entry
     * URL.
     */
    String gid ;

    /**
     * Entry URL of the current session, rebuilt on every login.
     */
    private String URL ;


    /**
     * Shared by the first login started in onCreate and by the re-login after a logout.
     */
    private OnLoginListener onLoginListener = new OnLoginListener() {

        //登录成功时调用
        @Override
        public void loginSuccess(LogincallBack callBack) {

            // Only the username is URL-encoded, so "a b" becomes "a%20b"; gid and the login time
            // are appended as they are.
            URL = "https://games.example/sdk/game/aid/1170/gid/" + gid + "/?username=" + Uri.encode(callBack.username) + "&logintime=" + callBack.logintime;
            Log.e(TAG, "entryUrl: " + URL );


            // The first call creates the web view; later logins only navigate it.
            loadUrl(URL);
        }

        //登录失败时调用
        @Override
        public void loginError(LoginErrorMsg errorMsg) {
            // Shows the code only; no new login is started.
            Toast.makeText(mActivity, "登录失败：" + errorMsg.code, Toast.LENGTH_SHORT).show();
        }
    };



    private OnLogoutListener onlogoutlistener = new OnLogoutListener() {
        @Override
        public void logoutSuccess(LogoutcallBack logoutcallBack) {
            Log.i(TAG, "logoutSuccess: 注销成功");

            // Loads an empty URL to leave the game page before the login UI is shown again.
            loadUrl("");
            wancmssdkmanager.showLogin(mActivity, onLoginListener);
        }

        //注销失败时调用
        @Override
        public void logoutError(LogoutErrorMsg logoutErrorMsg) {
        }
    };




    // ====== 主要代码 ======

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be called before setContentView, or the title bar request no longer applies.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mActivity=this;
        setContentView(R.layout.activity_web_hjy);

        // Parent layout that loadUrl attaches the AgentWeb view to.
        mLinearLayout = this.findViewById(R.id.container);

        // gid is read before the manager is created, so it is already set when the login callback
        // builds the URL.
        json = GetJsonDataUtil.getJson(mActivity, "Parameter_config.json");
        gid = GsonUtils.getValue(json, "config_gid");

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Login is shown as soon as the manager reports ready, so the game page loads only after
        // login.
        wancmssdkmanager = WancmsSDKManager.getInstance(mActivity, new OnInstanceLinstener() {
            @Override
            public void InstanceSuccess() {
                Log.i(TAG, "InstanceSuccess: ");
                wancmssdkmanager.showLogin(mActivity, onLoginListener);
            }
        });

    }


    private void loadUrl(String url) {
        // On the first call AgentWeb is built and opened at url; on later calls its existing
        // WebView is reused.
        if (mAgentWeb == null) {
            mAgentWeb = AgentWeb.with(mActivity)
                    .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .setWebChromeClient(mWebChromeClient)
                    .setWebViewClient(mWebViewClient)
                    .setMainFrameErrorView(R.layout.agentweb_error_page, View.NO_ID)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .setWebLayout(new WebLayout(this))
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)// 打开其他应用时，弹窗咨询用户是否前往应用
                    .interceptUnkownUrl() // 拦截找不到相关页面的Url
                    .createAgentWeb()
                    .ready()
                    .go(url);

            // Lets page audio and video start without a tap.
            mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
            // Exposes the bridge to page scripts as slifeJsAgent, with this activity as its
            // callback. It is added only once, together with the view.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("slifeJsAgent", new AndroidInterfaceWeb(mAgentWeb,mActivity,this));
        }
        else {
            // Navigates the existing WebView, which keeps the bridge registered above.
            mAgentWeb.getWebCreator().getWebView().loadUrl(url);
        }

    }

    /**
     * Passed to AgentWeb. URL handling stays the default, and page starts are only logged.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    private void loadLog(String msg) {
        LogUtils.d(TAG, msg);
    }

    /**
     * 接收h5传递角色信息
     */
    @Override
    public void goLogin(String msg) {

        Log.d(TAG,"上传角色信息："+msg);

        // The page's JSON must contain getServerId, getRoleId, getRoleName, getRoleLevel and
        // getServerName. A missing key throws, so the role is not reported.
        try{
            JSONObject json = new JSONObject(msg);

            // 得到服务器 Id ，去除非数字字符
            String rawServerId = json.getString("getServerId");
            // Removes non-digits, so "S12区" becomes "12".
            Pattern pattern = Pattern.compile("[^0-9]");
            Matcher matcher = pattern.matcher(rawServerId);
            String serverId = matcher.replaceAll("").trim();

            // Reports the role with the activity from onCreate and a null last argument.
            wancmssdkmanager.setRoleDate(mActivity, json.getString("getRoleId"),
                    json.getString("getRoleName"),
                    json.getString("getRoleLevel"),
                    serverId,
                    json.getString("getServerName"),
                    null);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //接收h5传递游戏信息，调用充值方法
    @Override
    public void goPay(String msg) {

        Log.e(TAG,"gopay" + msg);
        try {
            // Needs getServerId, getRoleId, getMoney, getProductName, getProductDec and
            // getBoRanOrderNum. Money and description are passed on as the strings sent by the
            // page.
            JSONObject json = new JSONObject(msg);

            // 得到服务器 Id ，去除非数字字符
            String rawServerId = json.getString("getServerId");
            Pattern pattern = Pattern.compile("[^0-9]");
            Matcher matcher = pattern.matcher(rawServerId);
            String serverId = matcher.replaceAll("").trim();
            wancmssdkmanager.showPay(mActivity, json.getString("getRoleId"),
                    json.getString("getMoney"), serverId,
                    json.getString("getProductName"),
                    json.getString("getProductDec"),
                    json.getString("getBoRanOrderNum"),
                    new OnPaymentListener() {
                        // Payment results are only logged; nothing is sent back to the page.
                        @Override
                        public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                            Log.i(TAG, "支付成功");
                        }

                        @Override
                        public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                            Log.i(TAG, "支付失败");
                        }
                    });

        } catch (JSONException e) {

            e.printStackTrace();
            Log.e(TAG,"解析失败");
        }
    }


    /**
     * Left empty so the back key does not finish the activity through the default handler; exit
     * goes through the channel dialog in onKeyDown.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two-press exit: a press more than 2000 ms after the last hint shows the hint, and a
            // press within that window opens the channel exit dialog.
            if((System.currentTimeMillis()-exitTime) > 2000){
                Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                wancmssdkmanager.showdialog();
            }
        }
        // The event is still passed to the superclass after the exit handling.
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the float view with the logout listener on every resume, so a logout leads back to
        // login.
        wancmssdkmanager.showFloatView(onlogoutlistener);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The view exists only after the first login, so it is destroyed only if it was created.
        // The manager is recycled before the superclass call.
        if (mAgentWeb != null) {
            mAgentWeb.getWebCreator().getWebView().destroy();
        }
        wancmssdkmanager.recycle();

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode,  resultCode,  data);
    }




}
