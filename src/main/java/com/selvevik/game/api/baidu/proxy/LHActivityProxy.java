/*
 * Adapts the activity lifecycle to the Baidu game SDK. The constructor registers which optional
 * features this channel supports. onCreate builds the analytics and ad-page helpers and
 * initializes the SDK from channel config. The pause, resume, stop and destroy hooks forward to
 * those helpers and to the SDK. The init outcome reaches the caller through IInitCallback as an
 * LHResult with code 0 for success or 1 for failure, with the caller's params as extra. onCreate
 * must run before the other hooks, because they dereference the fields it sets.
 */
package com.selvevik.game.api.baidu.proxy;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.selvevik.game.api.baidu.utils.BaiduConfig;
import com.selvevik.game.api.baidu.utils.BaiduSdkConfig;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.connector.IActivity;
import com.selvevik.game.api.connector.ICheckSupport;
import com.selvevik.game.api.connector.IInitCallback;
import com.selvevik.game.api.util.LHCheckSupport;

/**
 * 启动界面必须的对接方法
 */
public class LHActivityProxy implements IActivity {

    private ActivityAnalytics mActivityAnalytics;
    private ActivityAdPage mActivityAdPage;

    public LHActivityProxy(){
        // Registers the capability flags globally through LHCheckSupport. Logout and showing or
        // hiding the toolbar are reported as supported; BBS, anti-addiction query, user center and
        // official placard are reported as unsupported.
        LHCheckSupport.setCheckSupport(new ICheckSupport(){

            @Override
            public boolean isSupportLogout() {
                return true;
            }

            @Override
            public boolean isSupportBBS() {
                return false;
            }

            @Override
            public boolean isSupportShowOrHideToolbar() {
                return true;
            }

            @Override
            public boolean isAntiAddictionQuery() {
                return false;
            }

            @Override
            public boolean isSupportUserCenter() {
                return false;
            }

            @Override
            public boolean isSupportOfficialPlacard() {
                return false;
            }
        });
    }

    @Override
    public void onCreate(Activity activity, IInitCallback callback, Object params) {
        mActivityAnalytics = new ActivityAnalytics(activity);
        mActivityAdPage = new ActivityAdPage(activity, new ActivityAdPage.Listener() {
            @Override
            public void onClose() {
            }
        });
        // Maps the SDK init result to an LHResult: SDK code 0 becomes code 0, and any other code
        // becomes 1. A null callback is skipped, so the result is then dropped.
        IResponse<Void> initcallback = new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                LHResult result = new LHResult();
                switch(resultCode) {
                    case 0:
                        result.setCode(0);
                        result.setData("tsi init success");
                        result.setExtra(params);
                        break;
                    default:
                        result.setCode(1);
                        result.setData("tsi init fail");
                        result.setExtra(params);
                        break;
                }
                if (callback != null) {
                    callback.onFinished(result);
                }
            }
        };

        try {
            BaiduConfig config = BaiduSdkConfig.getConfig(activity);

            // Missing config, an empty app id or an empty product key fails init with code 1
            // without calling the SDK at all.
            if(config==null || TextUtils.isEmpty(config.getAppId()) || TextUtils.isEmpty(config.getProductKey())){
                LHResult result = new LHResult();
                result.setCode(1);
                result.setData("渠道参数有误");
                result.setExtra(params);
                if (callback != null) {
                    callback.onFinished(result);
                }
            }else{
                BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
                // A non-numeric app id throws here, and the catch below reports code 1.
                mBDGameSDKSetting.setAppID(Integer.parseInt(config.getAppId()));
                mBDGameSDKSetting.setAppKey(config.getProductKey());
                // Debug flag "0" selects the DEBUG domain; any other value, including null,
                // selects RELEASE.
                mBDGameSDKSetting.setDomain(("0".equals(config.getDebug())) ? BDGameSDKSetting.Domain.DEBUG : BDGameSDKSetting.Domain.RELEASE);

                // isChannelLandscape "0" means landscape; any other value, including null, falls
                // back to portrait.
                if("0".equals(config.getIsChannelLandscape())){
                    mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
                }else{
                    mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
                }

                // 兼容DK老用户
                if("1".equals(config.getIsCompatibleDK())){
                    // The older DK app id and key are passed to the SDK only when isCompatibleDK
                    // is "1", and always before init is called.
                    BDGameSDK.oldDKSdkSetting(config.getDkAppid(), config.getDkAppKey());
                }

                // The SDK reports the init outcome asynchronously through initcallback. The
                // announcement request is issued right after init starts, without waiting for that
                // result.
                BDGameSDK.init(activity, mBDGameSDKSetting, initcallback);
                BDGameSDK.getAnnouncementInfo(activity);
            }
        } catch (Exception e) {
            // Any exception from reading config or from the SDK calls is reported through the same
            // callback as failure code 1, with the exception text as the description.
            e.printStackTrace();
            initcallback.onResponse(1, e.toString(), null);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // Stop and destroy reach only the ad-page helper; the analytics helper and the SDK are
        // told only about pause and resume.
        mActivityAdPage.onDestroy();
    }

    @Override
    public void onPause(Activity activity) {
        mActivityAdPage.onPause();
        mActivityAnalytics.onPause();
        BDGameSDK.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        mActivityAdPage.onResume();
        mActivityAnalytics.onResume();
        BDGameSDK.onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        mActivityAdPage.onStop();
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }
}
