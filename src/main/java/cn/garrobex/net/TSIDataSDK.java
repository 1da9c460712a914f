/*
 * Keeps one shared set of session values for a game-analytics client and reports game events to a
 * server through NetHelper. Callers first call init with an Activity, and optionally p, appid and
 * appKey. startGame then fetches a token and a heartbeat interval, stores them and schedules a
 * repeating broadcast to HeartbeatReceiver. Later calls such as login, createRole, step,
 * rechargeDone, heartbeat, offline and binding send that stored token with their own arguments, so
 * they rely on startGame having succeeded first. Every response callback treats an empty body as a
 * network error, parses the JSON, compares "code" with SUCCESS, and only startGame, regster and
 * login write state back.
 */
package cn.garrobex.net;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import cn.garrobex.net.utils.LogUtil;

import java.util.Calendar;

/**
 * Every method reads and writes state through getInstance() rather than this, so values set on an
 * object made with new are never seen by the callbacks.
 */
public class TSIDataSDK {

    /**
     * Compared with the response's "code" read by fastjson getIntValue, which yields 0 when the
     * key is missing, so a body without "code" also takes the success branch.
     */
    public final static int SUCCESS = 0;

    public final static String ISVISITOR = "1";
    public final static String UNVISITOR = "0";

    public final static String ISRUNING = "1";
    public final static String UNRUNING = "0";

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * The Activity used for toasts, manifest lookups and the alarm; it stays null until init,
     * setContext or getInstance(Activity) sets it, and the lookup getters pass it on as is.
     */
    private Activity context = null;

    /**
     * An explicitly set appVer wins; otherwise the installed app's version is looked up through
     * context each call, since the fallback is not stored, and an empty result becomes "".
     */
    public String getAppVer() {
        String version = appVer;
        if (StringUtils.isEmpty(version)){
            version = PackageManagerPlugin.getAppVersion(context);
            if(StringUtils.isEmpty(version)){
                version = "";
            }
        }
        return version;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    private String appVer;

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    private PendingIntent pendingIntent;

    /**
     * Same fallback pattern as getAppVer, but reading the manifest meta-data key "TSI_P" when no
     * value was set.
     */
    public String getP() {
        String value = p;
        if (StringUtils.isEmpty(value)){
            value = PackageManagerPlugin.getMetaDataValue(context, "TSI_P");
            if(StringUtils.isEmpty(value)){
                value = "";
            }
        }
        return value;
    }

    public void setP(String p) {
        this.p = p;
    }

    private String p;

    /**
     * An empty stored account, as judged by StringUtils.isEmpty, comes back as "", and the same
     * holds for getUid and getInvisitor below.
     */
    public String getAccount() {
        return  StringUtils.isEmpty(account)? "" : account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    private String account;

    public String getUid() {
        return  StringUtils.isEmpty(uid)? "" : uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private String uid;

    public String getInvisitor() {
        return StringUtils.isEmpty(invisitor)?"":invisitor;
    }

    public void setInvisitor(String invisitor) {
        this.invisitor = invisitor;
    }

    private String invisitor;

    /**
     * Set value first, then the "TSI_APPID" meta-data entry, then "".
     */
    public String getAppid() {
        String value = appid;
        if(StringUtils.isEmpty(value)){
            value = PackageManagerPlugin.getMetaDataValue(context,"TSI_APPID");
            if(StringUtils.isEmpty(value)){
                value = "";
            }
        }
        return value;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    private String appid;

    /**
     * Set value first, then the "TSI_APPKEY" meta-data entry, then "".
     */
    public String getAppKey() {
        String value = appKey;
        if(StringUtils.isEmpty(value)){
            value = PackageManagerPlugin.getMetaDataValue(context,"TSI_APPKEY");
            if(StringUtils.isEmpty(value)){
                value = "";
            }
        }
        return value;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    private String appKey;
    /**
     * Unlike the getters above there is no fallback; the value stays unset until a successful
     * startGame response stores it.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String token;
    /**
     * Fixed string, with no setter.
     */
    public String getSdkVer() {
        return "v1.0.0";
    }


    /**
     * Held as text; startAlarmManager parses it as a whole number of minutes.
     */
    public String getHeartbeat() {
        return heartbeat;
    }

    public void setHeartbeat(String heartbeat) {
        this.heartbeat = heartbeat;
    }

    private String heartbeat;

    private static TSIDataSDK instance;

    /**
     * Creates the shared object on first use; every later call returns that same object.
     */
    public static TSIDataSDK getInstance() {
        if (instance == null) {
            instance = new TSIDataSDK();
        }
        return instance;
    }

    /**
     * Each call replaces the shared context with the latest Activity passed in.
     */
    public static TSIDataSDK getInstance(Activity context) {
        getInstance().setContext(context);
        return instance;
    }

    //初始化
    public void init(Activity context) {
        // Writes to the shared instance, not to this.
        TSIDataSDK.getInstance().setContext(context);
    }

    //初始化
    public void init(Activity context, String p, String appid, String appKey) {
        // The version is read from the argument context directly, because the shared context is
        // only set a few lines later; storing it lets getAppVer skip the lookup afterwards.
        TSIDataSDK.getInstance().setAppid(appid);
        TSIDataSDK.getInstance().setAppKey(appKey);
        String version =PackageManagerPlugin.getAppVersion(context);
        TSIDataSDK.getInstance().setAppVer(version);
        TSIDataSDK.getInstance().setContext(context);
        TSIDataSDK.getInstance().setP(p);
    }

    //启动游戏
    public void startGame() {
        // The p, appid and appVer arguments are read when startGame is called, so init must run
        // first or the manifest fallbacks are used.
        NetHelper.startGame(new SdkHttpListener() {
            @Override
            public void onCancelled() {

            }
            @Override
            public void onResponse(String respond) {
                if(StringUtils.isEmpty(respond)){
                    Toast.makeText(TSIDataSDK.getInstance().getContext(), "请求网络错误！", 1000).show();
                    return;
                }
                LogUtil.i("startGame");
                LogUtil.i(respond);
                // Only an empty body is caught above; a body that is not JSON makes parseObject
                // throw inside this callback.
                JSONObject jSONObject = JSONObject.parseObject(respond);
                int Code = jSONObject.getIntValue("code");
                //判断服务器返回的状态码
                if (Code == SUCCESS) {
                    //获取服务器返回JSON对象中的"data"对象
                    JSONObject dataObject = jSONObject.getJSONObject("data");
                    //获取"data"对象中的数据
                    String token = dataObject.getString("token");
                    // This must be a decimal integer string, or Integer.parseInt in
                    // startAlarmManager throws within this callback.
                    String heartbeat = dataObject.getString("heartbeat");
                    //设置token与心跳
                    TSIDataSDK.getInstance().setToken(token);
                    TSIDataSDK.getInstance().setHeartbeat(heartbeat);
                    // Runs after both values are stored, because the alarm period is taken from
                    // the heartbeat just saved; a repeated successful startGame builds an equal
                    // PendingIntent, so AlarmManager replaces the earlier alarm instead of adding
                    // one.
                    TSIDataSDK.getInstance().startAlarmManager(TSIDataSDK.getInstance().getContext());
                }else{
                    //显示错误提示信息
                    String mes = jSONObject.getString("msg");
                    System.out.println(mes);

                }
            }
        }, TSIDataSDK.getInstance().getContext(),TSIDataSDK.getInstance().getP(), TSIDataSDK.getInstance().getAppid(), TSIDataSDK.getInstance().getAppVer());
    }

    //注册游戏
    public void regster(final String account,final String uid) {
        // account and uid are cached only when the server answers with SUCCESS; on an error code
        // the earlier values stay in place.
        NetHelper.registerGame(new SdkHttpListener() {
            @Override
            public void onCancelled() {

            }
            @Override
            public void onResponse(String respond) {
                if(StringUtils.isEmpty(respond)){
                    Toast.makeText(TSIDataSDK.getInstance().getContext(), "请求网络错误！", 1000).show();
                    return;
                }
                JSONObject jSONObject = JSONObject.parseObject(respond);
                int Code = jSONObject.getIntValue("code");
                //判断服务器返回的状态码
                if (Code == SUCCESS) {
                    LogUtil.i(respond);
                    TSIDataSDK.getInstance().setAccount(account);
                    TSIDataSDK.getInstance().setUid(uid);
                }else{
                    //显示错误提示信息
                    String mes = jSONObject.getString("msg");
                    System.out.println(mes);

                }
            }
        }, TSIDataSDK.getInstance().getContext(), account,uid);
    }

    //登陆游戏
    public void login(final String account,final String uid, final String invisitor) {
        // The token is read when login is called, not when the request completes, so calling it
        // before startGame's response arrives sends an unset token.
        NetHelper.loginGame(new SdkHttpListener() {
            @Override
            public void onCancelled() {

            }
            @Override
            public void onResponse(String respond) {
                if(StringUtils.isEmpty(respond)){
                    Toast.makeText(TSIDataSDK.getInstance().getContext(), "请求网络错误！", 1000).show();
                    return;
                }
                JSONObject jSONObject = JSONObject.parseObject(respond);
                int Code = jSONObject.getIntValue("code");
                //判断服务器返回的状态码
                if (Code == SUCCESS) {
                    LogUtil.i(respond);
                    TSIDataSDK.getInstance().setAccount(account);
                    TSIDataSDK.getInstance().setUid(uid);
                    // invisitor is cached together with account and uid only after a successful
                    // reply.
                    TSIDataSDK.getInstance().setInvisitor(invisitor);
                }else{
                    //显示错误提示信息
                    String mes = jSONObject.getString("msg");
                    System.out.println(mes);

                }
            }
        }, TSIDataSDK.getInstance().getContext(),account,TSIDataSDK.getInstance().getToken(), uid, invisitor);
    }

    //创建角色
    public void createRole(final String roleid,final String rolename,final String rolelevel,final String serverid) {
        // Sends the token with the role fields; nothing is stored locally and a successful reply
        // is only logged.
        NetHelper.createRole(new SdkHttpListener() {
            @Override
            public void onCancelled() {

            }

            @Override
            public void onResponse(String respond) {
                if(StringUtils.isEmpty(respond)){
                    Toast.makeText(TSIDataSDK.getInstance().getContext(), "请求网络错误！", 1000).show();
                    return;
                }
                JSONObject jSONObject = JSONObject.parseObject(respond);
                int Code = jSONObject.getIntValue("code");
                //判断服务器返回的状态码
                if (Code == SUCCESS) {
                    LogUtil.i(respond);
                }else{
                    //显示错误提示信息
                    String mes = jSONObject.getString("msg");
                    System.out.println(mes);

                }
            }
        }, TSIDataSDK.getInstance().getContext(), TSIDataSDK.getInstance().getToken(),roleid,rolename,rolelevel,serverid);
    }

    //关键步骤
    public void step(final String stepid,final String stepname,final String stepresult,final String roleid,final String serverid) {
        // Reports a step for a role on a server with the token; no local state changes.
        NetHelper.step(new SdkHttpListener() {
            @Override
            public void onCancelled() {

            }

            @Override
            public void onResponse(String respond) {
                if(StringUtils.isEmpty(respond)){
                    Toast.makeText(TSIDataSDK.getInstance().getContext(), "请求网络错误！", 1000).show();
                    return;
                }
                JSONObject jSONObject = JSONObject.parseObject(respond);
                int Code = jSONObject.getIntValue("code");
                //判断服务器返回的状态码
                if (Code == SUCCESS) {
                    LogUtil.i(respond);
                }else{
                    //显示错误提示信息
                    String mes = jSONObject.getString("msg");
                    System.out.println(mes);

                }
            }
        }, TSIDataSDK.getInstance().getContext(), TSIDataSDK.getInstance().getToken(),stepid,stepname,stepresult,roleid,serverid);
    }

    //支付结果
    public void rechargeDone(final String re_orderid,final String re_type,final String re_currency, final String re_amount, final String re_time,  final String re_state,  final String re_payway, final String re_channel,  final String roleid,  final String rolename,  final String serverid, final String re_extends,final String re_msg) {
        // Forwards the thirteen payment fields, all as strings, after the context and token in the
        // same order as the parameter list; the reply is only logged.
        NetHelper.rechargeDone(new SdkHttpListener() {
            @Override
            public void onCancelled() {

            }

            @Override
            public void onResponse(String respond) {
                if(StringUtils.isEmpty(respond)){
                    Toast.makeText(TSIDataSDK.getInstance().getContext(), "请求网络错误！", 1000).show();
                    return;
                }
                JSONObject jSONObject = JSONObject.parseObject(respond);
                int Code = jSONObject.getIntValue("code");
                //判断服务器返回的状态码
                if (Code == SUCCESS) {
                    LogUtil.i(respond);
                }else{
                    //显示错误提示信息
                    String mes = jSONObject.getString("msg");
                    System.out.println(mes);

                }
            }
        }, TSIDataSDK.getInstance().getContext(), TSIDataSDK.getInstance().getToken(),re_orderid,re_type,re_currency, re_amount, re_time, re_state, re_payway, re_channel, roleid, rolename, serverid,re_extends,re_msg);
    }

    //上报在线
    public void heartbeat(final String roleid, final String rolename, final String serverid, final String rolelevel) {
        // Reports the role as online with the stored token; a successful body is logged twice,
        // once before parsing and once after.
        NetHelper.heartBeat(new SdkHttpListener() {
            @Override
            public void onCancelled() {

            }
            @Override
            public void onResponse(String respond) {

                if(StringUtils.isEmpty(respond)){
                    Toast.makeText(TSIDataSDK.getInstance().getContext(), "请求网络错误！", 1000).show();
                    return;
                }
                LogUtil.i("heartbeat");
                LogUtil.i(respond);
                JSONObject jSONObject = JSONObject.parseObject(respond);
                int Code = jSONObject.getIntValue("code");
                //判断服务器返回的状态码
                if (Code == SUCCESS) {
                    LogUtil.i(respond);
                }else{
                    //显示错误提示信息
                    String mes = jSONObject.getString("msg");
                    System.out.println(mes);

                }
            }
        }, TSIDataSDK.getInstance().getContext(), TSIDataSDK.getInstance().getToken(),roleid,rolename,serverid,rolelevel);
    }

    //下线
    public void offline(final String roleid, final String rolename, final String serverid) {
        // Reports the role going offline; it does not stop the alarm, which needs a separate
        // stopAlarmManager call.
        NetHelper.offLine(new SdkHttpListener() {
            @Override
            public void onCancelled() {

            }

            @Override
            public void onResponse(String respond) {
                if(StringUtils.isEmpty(respond)){
                    Toast.makeText(TSIDataSDK.getInstance().getContext(), "请求网络错误！", 1000).show();
                    return;
                }
                JSONObject jSONObject = JSONObject.parseObject(respond);
                int Code = jSONObject.getIntValue("code");
                //判断服务器返回的状态码
                if (Code == SUCCESS) {
                    LogUtil.i(respond);
                }else{
                    //显示错误提示信息
                    String mes = jSONObject.getString("msg");
                    System.out.println(mes);

                }
            }
        }, TSIDataSDK.getInstance().getContext(), TSIDataSDK.getInstance().getToken(),roleid,rolename,serverid);
    }

    //绑定账号
    public void binding(final String account,final String password) {
        // Sends account and password with the token to NetHelper.bindPhone; nothing is cached
        // locally on success.
        NetHelper.bindPhone(new SdkHttpListener() {
            @Override
            public void onCancelled() {

            }

            @Override
            public void onResponse(String respond) {
                if(StringUtils.isEmpty(respond)){
                    Toast.makeText(TSIDataSDK.getInstance().getContext(), "请求网络错误！", 1000).show();
                    return;
                }
                JSONObject jSONObject = JSONObject.parseObject(respond);
                int Code = jSONObject.getIntValue("code");
                //判断服务器返回的状态码
                if (Code == SUCCESS) {
                    LogUtil.i(respond);
                }else{
                    //显示错误提示信息
                    String mes = jSONObject.getString("msg");
                    System.out.println(mes);

                }
            }
        }, TSIDataSDK.getInstance().getContext(), TSIDataSDK.getInstance().getToken(), account, password);
    }

    /**
     * Schedules a repeating wake-up broadcast to HeartbeatReceiver whose period comes from the
     * heartbeat value in minutes, with the first trigger at the current time.
     */
    public void  startAlarmManager(Activity context) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        Intent intent = new Intent(context, HeartbeatReceiver.class);
        // Request code 0 with flags 0 and the application context; the result is kept on the
        // shared instance so stopAlarmManager can cancel it later.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, 0);
        TSIDataSDK.getInstance().setPendingIntent(pendingIntent);
        AlarmManager alarmManager=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Integer.parseInt throws when the heartbeat was never set or is not numeric.
        int minute = Integer.parseInt(TSIDataSDK.getInstance().getHeartbeat());
        // Example: heartbeat "5" gives 60 * 1000 * 5 = 300000 ms between broadcasts; the product
        // is int arithmetic, so values above 35791 minutes overflow it.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 60 * 1000*minute, pendingIntent);
    }

    public void  stopAlarmManager() {
        // Must follow startAlarmManager, since before that the stored PendingIntent is null and
        // this call throws; cancelling it means the repeating alarm can no longer deliver that
        // broadcast.
        TSIDataSDK.getInstance().getPendingIntent().cancel();
    }
}
