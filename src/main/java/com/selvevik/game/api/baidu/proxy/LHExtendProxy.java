/*
 * Implements the extended channel features as stubs for this channel. Role data and BBS only log
 * an unsupported message, and user center does nothing. Score upload, anti-addiction query and
 * real-name registration each log, then answer a non-null callback with an LHResult of code -1 and
 * no data.
 */
package com.selvevik.game.api.baidu.proxy;

import android.app.Activity;

import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.common.LHScore;
import com.selvevik.game.api.connector.IExtend;
import com.selvevik.game.api.connector.IHandleCallback;
import com.selvevik.game.api.util.LogUtil;

/**
 * 扩展功能
 * 1. 上传玩家游戏积分
 * 2. 论坛交流
 * 3. 用户中心
 * 4. 角色数据上报
 */
public class LHExtendProxy implements IExtend {

    @Override
    public void submitRoleData(Activity activity, LHRole submitRole) {
        LogUtil.d("渠道不支持的操作<submitRoleData>");
    }

    /**
     * User center is a silent no-op, consistent with the capability flag in LHActivityProxy that
     * reports it as unsupported.
     */
    @Override
    public void enterUserCenter(Activity activity) {

    }

    @Override
    public void enterBBS(Activity activity) {
        LogUtil.d("渠道不支持的操作<enterBBS>");
    }

    @Override
    public void uploadScore(Activity activity,LHScore lhScore,final IHandleCallback listener) {
        LogUtil.d("渠道不支持的操作<uploadScore>");
        if(listener != null){
            LHResult result = new LHResult();
            // Code -1 signals that the operation is unsupported. The result carries no data, and a
            // null listener receives nothing.
            result.setCode(-1);
            listener.onFinished(result);
        }
    }

    @Override
    public void antiAddictionQuery(Activity activity, final IHandleCallback callback) {
        LogUtil.d("渠道不支持的操作<doAntiAddictionQuery>");
        if(callback != null){
            LHResult result = new LHResult();
            result.setCode(-1);
            callback.onFinished(result);
        }
    }

    @Override
    public void realNameRegister(Activity activity, final IHandleCallback callback) {
        LogUtil.d("渠道不支持的操作<doRealNameRegister>");
        if(callback != null){
            LHResult result = new LHResult();
            result.setCode(-1);
            callback.onFinished(result);
        }
    }
}
