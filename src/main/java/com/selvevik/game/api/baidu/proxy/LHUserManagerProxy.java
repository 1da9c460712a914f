/*
 * Bridges login, logout and session events between the Baidu SDK and the game's IUserListener.
 * Login and the float-window account switch both feed the shared loginResponse, which maps SDK
 * results to listener codes and toggles the float view. Logout goes through the handler: it first
 * shows a progress dialog, then a second later performs the SDK logout. mActivity holds the latest
 * activity passed to login, logout or setUserListener, and the dialog and float view calls use it.
 * Login results reach the game only after setUserListener has set a listener.
 */
package com.selvevik.game.api.baidu.proxy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.selvevik.game.api.baidu.utils.SDKHelper;
import com.selvevik.game.api.common.LHUser;
import com.selvevik.game.api.connector.IUserListener;
import com.selvevik.game.api.connector.IUserManager;
import com.selvevik.game.api.util.LogUtil;

/**
 * 一个渠道不管有多少用户系统都需要对接的方法
 */
public class LHUserManagerProxy implements IUserManager {
    IUserListener mUserListener;
    Activity mActivity;
    /**
     * The handler is bound to the looper of the thread that constructs this proxy. Both logout
     * steps run there: SHOW_LOADING first, then CALL_LOGOUT one second later.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_LOADING:
                    showLoading(true);
                    break;
                case CALL_LOGOUT:
                    // The float view is closed only when a login uid is present. The SDK logout
                    // and the listener's code 11 run either way, and the dialog is dismissed last.
                    if(!TextUtils.isEmpty(BDGameSDK.getLoginUid())){
                        BDGameSDK.closeFloatView(mActivity);
                    }
                    BDGameSDK.logout();// 登出接口调用
                    if (mUserListener != null) {
                        mUserListener.onLogout(11,
                                "logout success", "");
                    }
                    showLoading(false);
                    break;
                default:
                    break;
            }
        }
    };
    ProgressDialog pd = null;

    /**
     * Creates the non-cancelable dialog lazily on first use and then reuses it, so it stays bound
     * to the activity current at that moment. It does nothing while mActivity is null, and hiding
     * dismisses the dialog without checking whether it is showing.
     */
    private void showLoading(boolean show) {
        if (mActivity != null) {
            if (pd == null) {
                pd = new ProgressDialog(mActivity);
                pd.setMessage("请稍后...");
                pd.setCancelable(false);
            }

            if (show) {
                if (!pd.isShowing()) {
                    pd.show();
                }
            } else {
                // 关闭对话框
                pd.dismiss();
            }
        }
    }

    private static final int SHOW_LOADING = 0x1012;
    private static final int CALL_LOGOUT = 0x1013;

    @Override
    public void login(Activity activity, Object cParams) {
        mActivity = activity;
        BDGameSDK.login(activity, loginResponse);
    }



    /**
     * Shared by login and the float-window account switch. SDK code 0 reports login code 2 with
     * the current user, -20 reports 4 and -21 reports 3; other codes are ignored.
     */
    IResponse<Void> loginResponse = new IResponse<Void>() {
        public void onResponse(int resultCode, String resultDesc, Void extraData) {
            switch (resultCode) {
                case 0:
                    // 登陆成功
                    if (!TextUtils.isEmpty(BDGameSDK.getLoginUid())) {
                        //显示视窗
                        BDGameSDK.showFloatView(mActivity);
                    }

                    if (mUserListener != null) {
                        mUserListener.onLogin(2, getLoginUser(), null);
                    }

                    break;

                case -20:
                    if (mUserListener != null) {
                        mUserListener.onLogin(4, null, null);
                    }

                    break;
                case -21:
                    if (mUserListener != null) {
                        mUserListener.onLogin(3, null, null);
                    }

                    // After -21, the float view is closed only if a uid is still present.
                    if (!TextUtils.isEmpty(BDGameSDK.getLoginUid())) {
                        //关闭视窗
                        BDGameSDK.closeFloatView(mActivity);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void loginGuest(Activity activity, Object cParams) {
    }

    @Override
    public void guestRegist(Activity activity, String userId) {
    }

    @Override
    public void updateUserInfo(Activity activity, LHUser user) {
        // Stores the uid in SDKHelper, where the pay proxy reads it as the CP uid. user must be
        // non-null.
        SDKHelper.getInstance().setUid(user.getUid());
    }

    @Override
    public void switchAccount(Activity activity, Object cParams) {
    }

    @Override
    public void logout(Activity activity, Object cParams) {
        mActivity = activity;
        Message msg = handler.obtainMessage();
        msg.what = SHOW_LOADING;
        handler.sendMessage(msg);

        Message detail = handler.obtainMessage();
        detail.what = CALL_LOGOUT;
        // The logout step is delayed by 1000 ms, so the dialog stays visible for about a second
        // before CALL_LOGOUT dismisses it.
        handler.sendMessageDelayed(detail, 1000);
    }

    @Override
    public void setUserListener(Activity activity,
                                IUserListener userListener) {
        this.mActivity = activity;
        mUserListener = userListener;
        //悬浮窗切换账号监听
        setSuspendWindowChangeAccountListener();

        // 设置会话失效监听
        setSessionInvalidListener(activity);

    }

    /**
     * 设置会话失效监听
     * @param activity
     */
    private void setSessionInvalidListener(Activity activity) {
        // Session expiry (SDK code 0) logs out of the SDK and reports logout code 11 with "session
        // invalid". Unlike a manual logout, it neither closes the float view nor shows the dialog.
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraDatas) {
                switch (resultCode) {
                    case 0:
                        LogUtil.i("会话失效，开发者需要重新登陆或者重启游戏");
                        BDGameSDK.logout();
                        if (mUserListener != null) {
                            mUserListener.onLogout(11,
                                    "session invalid", "");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void setSuspendWindowChangeAccountListener() {
        // Registers loginResponse with the SDK, so an account switch from the float window goes
        // through the same code mapping as login.
        BDGameSDK.setSuspendWindowChangeAccountListener(mActivity,loginResponse);
    }

    private LHUser getLoginUser() {
        LHUser user = new LHUser();
        user.setUid(BDGameSDK.getLoginUid());
        user.setAccessToken(BDGameSDK.getLoginAccessToken());
        // The city key joins the uid, the access token and the fixed suffix 371 with "|". For
        // example, uid u1 and token t1 give "u1|t1|371".
        String city_key = BDGameSDK.getLoginUid() + "|" + BDGameSDK.getLoginAccessToken() + "|371";
        user.setCityKey(city_key);
        return user;
    }
}
