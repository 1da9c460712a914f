/*
 * Shows the Baidu SDK float view only when a login uid is present, and closes it unconditionally
 * on hide.
 */
package com.selvevik.game.api.baidu.proxy;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.gamesdk.BDGameSDK;
import com.selvevik.game.api.connector.IToolBar;

/**
 * 显示和隐藏浮标
 */
public class LHToolBarProxy implements IToolBar {

    @Override
    public void showFloatToolBar(Activity activity) {
        // 显示浮动按钮
        if(!TextUtils.isEmpty(BDGameSDK.getLoginUid())){
            BDGameSDK.showFloatView(activity);
        }
    }

    @Override
    public void hideFloatToolBar(Activity activity) {
        BDGameSDK.closeFloatView(activity);
    }
}
