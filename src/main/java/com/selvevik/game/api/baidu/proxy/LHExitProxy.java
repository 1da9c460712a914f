/*
 * Routes a game exit through the Baidu SDK exit flow. Once the SDK reports the exit, the float
 * view is closed on the saved mActivity and the caller's IExitCallback receives true. With a null
 * callback it only logs an error and never starts the SDK flow.
 */
package com.selvevik.game.api.baidu.proxy;

import android.app.Activity;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.OnGameExitListener;
import com.selvevik.game.api.connector.IExit;
import com.selvevik.game.api.connector.IExitCallback;
import com.selvevik.game.api.connector.IExitSdk;
import com.selvevik.game.api.util.LogUtil;

/**
 * 退出相关的对接方法
 */
public class LHExitProxy implements IExit,IExitSdk {
    private Activity mActivity;

    /**
     * 渠道退出监听
     */
    @Override
    public void onExit(final Activity activity, final IExitCallback callback) {
        mActivity = activity;
        if(callback == null){
            LogUtil.e("LHExitProxy","退出监听回调<IExitCallback>为空");
        }else{
            BDGameSDK.gameExit(activity, new OnGameExitListener() {
                @Override
                public void onGameExit() {
                    BDGameSDK.closeFloatView(mActivity);
                    callback.onExit(true);
                }
            });
        }
    }

    @Override
    public void onExitSdk() {

    }
}
