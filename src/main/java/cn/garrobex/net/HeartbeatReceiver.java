/*
 * Turns each heartbeat alarm broadcast into one heartbeat report through the TSIDataSDK singleton.
 * The report reuses the account, uid and visitor flag the singleton already holds. Nothing is sent
 * until a launch answer has left a token, and the background flag comes from the process
 * importance read when the broadcast arrives.
 */
package cn.garrobex.net;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * 心跳闹钟的接收者: startAlarmManager 每隔 heartbeat 分钟触发一次, 已有启动应答的 token 时上报在线
 */
public class HeartbeatReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TSIDataSDK sdk = TSIDataSDK.getInstance();
        // A null or empty token returns before anything else is read, so a process woken with no
        // launch answer sends nothing.
        if (StringUtils.isEmpty(sdk.getToken())) {
            return;
        }
        // Foreground maps to UNRUNING; every other case maps to ISRUNING, including a missing
        // process list.
        String runInBg = isForeground(context) ? TSIDataSDK.UNRUNING : TSIDataSDK.ISRUNING;
        sdk.heartbeat(sdk.getAccount(), sdk.getUid(), runInBg, sdk.getInvisitor());
    }

    /**
     * Only the entry whose process name equals the package name counts; a null list or no matching
     * entry is treated as background.
     */
    private static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
