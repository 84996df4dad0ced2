/*
 * Stand-in for the channel's sign-in and billing SDK: a sign-in dialog, billing that answers unpaid,
 * a logged role report, a switch-account button and an exit dialog.
 */
package com.wancms.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.wancms.sdk.domain.LoginErrorMsg;
import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.LogoutcallBack;
import com.wancms.sdk.domain.OnInstanceLinstener;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;
import com.wancms.sdk.domain.OnPaymentListener;
import com.wancms.sdk.domain.PaymentCallbackInfo;
import com.wancms.sdk.domain.PaymentErrorMsg;

public class WancmsSDKManager {
    public static final String TAG = "WancmsSDK";
    /** 账号为空时的登录错误码 */
    public static final int CODE_EMPTY_ACCOUNT = 1;

    private static boolean paid = false;

    private Activity activity;
    private Button floatView;
    private OnLogoutListener logoutListener;

    private WancmsSDKManager(Activity activity) {
        this.activity = activity;
    }

    /** Billing answers unpaid unless a test's own call sets it. */
    public static void setPaid(boolean paid) {
        WancmsSDKManager.paid = paid;
    }

    public static WancmsSDKManager getInstance(Activity activity, OnInstanceLinstener listener) {
        // 返回后再通知：调用方在回调里使用 getInstance 的返回值
        new Handler(Looper.getMainLooper()).post(listener::InstanceSuccess);
        return new WancmsSDKManager(activity);
    }

    public void showLogin(Activity activity, OnLoginListener listener) {
        EditText account = new EditText(activity);
        account.setId(android.R.id.edit);
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> {
                    String username = account.getText().toString().trim();
                    if (username.isEmpty()) {
                        listener.loginError(new LoginErrorMsg(CODE_EMPTY_ACCOUNT));
                    } else {
                        listener.loginSuccess(new LogincallBack(username, System.currentTimeMillis() / 1000));
                    }
                })
                .show();
    }

    public void showPay(Activity activity, String roleId, String money, String serverId, String productName,
                        String productDesc, String orderId, OnPaymentListener listener) {
        Log.i(TAG, "showPay: roleId=" + roleId + " money=" + money + " serverId=" + serverId
                + " productName=" + productName + " productDesc=" + productDesc + " orderId=" + orderId);
        if (paid) {
            listener.paymentSuccess(new PaymentCallbackInfo());
        } else {
            listener.paymentError(new PaymentErrorMsg());
        }
    }

    public void setRoleDate(Activity activity, String roleId, String roleName, String roleLevel,
                            String serverId, String serverName, String extra) {
        Log.i(TAG, "setRoleDate: roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel
                + " serverId=" + serverId + " serverName=" + serverName + " extra=" + extra);
    }

    public void showFloatView(OnLogoutListener listener) {
        logoutListener = listener;
        if (floatView != null) {
            return;
        }
        floatView = new Button(activity);
        floatView.setText("切换账号");
        floatView.setOnClickListener(v -> logoutListener.logoutSuccess(new LogoutcallBack()));
        activity.addContentView(floatView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void recycle() {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
        activity = null;
    }

    public void showdialog() {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setPositiveButton("退出", (dialog, which) -> activity.finish())
                .setNegativeButton("取消", null)
                .show();
    }
}
