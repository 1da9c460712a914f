/*
 * Builds signed form requests for the statistics server and hands each one to a new SdkHttpTask.
 * Every event method follows the same order. It adds its fields as name-value pairs, then appends
 * a "sign" pair that getSign computes over those fields and the app key from TSIDataSDK, then
 * calls sendRequestPost with the event's path. The sign has to be added last, because getSign
 * hashes only the pairs already in the list, so a field added after it would be sent but not
 * signed. methodGetParams builds a sorted, URL-encoded query string from a pair list and is not
 * used by the event methods.
 */
package cn.garrobex.net;

import android.app.Activity;
import android.content.Context;

import cn.garrobex.net.utils.PhoneInfoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName: NetHelper.java
 * @Description: 发送网络统计请求
 */

public class NetHelper {

    /**
     * 构造请求参数
     * @param name
     * @param value
     */
    public static NameValuePair addPostPair(String name, String value) {
        // Wraps one form field exactly as given. Values stay unencoded here because
        // UrlEncodedFormEntity in SdkHttpTask encodes them as UTF-8 when the request is posted.
        return new BasicNameValuePair(name, value);
    }

    /**
     * 绑定手机
     *
     * @param listener
     * @param context
     * @param token
     * @param account
     * @param uid
     */
    public static void bindPhone(SdkHttpListener listener, final Context context, String token, String account,
            String uid) {
        // The sign covers these three values in key order account, token, uid, whatever order they
        // are added in.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(addPostPair("account", account));
        nameValuePairs.add(addPostPair("token", token));
        nameValuePairs.add(addPostPair("uid", uid));
        // The sign pair is appended only after getSign returns, so it is never part of its own
        // hash.
        nameValuePairs.add(addPostPair("sign", NetHelper.getSign(nameValuePairs, TSIDataSDK.getInstance().getAppKey())));
        sendRequestPost(listener, context, nameValuePairs, "/api/v1/binding", true);
    }

    /***
     * 创建游戏角色
     * @param listener 处理回调的类
     * @param context  上下文
     * @param token    登录的密钥
     * @param account  账号
     * @param roName   游戏角色名
     * @param uid      账号id
     * @param isvisitor 是否为游客
     */
    public static void createRole(SdkHttpListener listener, final Context context, String token, String account, String roName, String uid, String isvisitor) {
        // Same pattern with isvisitor and roname added. The sign string is built in the sorted key
        // order account, isvisitor, roname, token, uid.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(addPostPair("account", account));
        nameValuePairs.add(addPostPair("token", token));
        nameValuePairs.add(addPostPair("uid", uid));
        nameValuePairs.add(addPostPair("isvisitor", isvisitor));
        nameValuePairs.add(addPostPair("roname", roName));
        nameValuePairs.add(addPostPair("sign", NetHelper.getSign(nameValuePairs, TSIDataSDK.getInstance().getAppKey())));
        sendRequestPost(listener, context, nameValuePairs, "/api/v1/createrole", true);
    }

    /**
     * 按键名排序后用 "|" 连接参数值和 appKey, 取 MD5 作为签名
     * @param pairs
     * @param appKey
     */
    public static String getSign(ArrayList<NameValuePair> pairs, String appKey) {
        // Collecting into a map lets the keys be sorted. A repeated name keeps only its last
        // value, so a duplicate field counts once in the hash.
        Map<String, String> maps = new HashMap<String, String>();
        for (NameValuePair pair : pairs) {
            maps.put(pair.getName(), pair.getValue());
        }
        pairs.remove("sign");
        // Drops any existing sign entry, so a list that already carries one signs the same as a
        // list without it.
        maps.remove("sign");
        List<String> keyList = new ArrayList<String>(maps.keySet());
        // Natural String order is case-sensitive, with uppercase before lowercase. Because of this
        // sort, the signature never depends on the order the fields were added.
        Collections.sort(keyList);
        StringBuffer sb = new StringBuffer();
        int keyListSize = keyList.size();
        for (int i = 0; i < keyListSize; i++) {
            String key = keyList.get(i);
            String value = maps.get(key);
            // Only values are joined, with "|" between them and no trailing separator. Key names
            // are not part of the string, and a null value appends the text null.
            if (i == keyListSize - 1) {
                sb.append(value);
            } else {
                sb.append(value).append("|");
            }
        }
        // Example: account=a, token=t, uid=u with appKey K gives the string a|t|u|K, which is then
        // passed to MD5.getMD5Str. With no pairs at all, the string is just |K.
        sb.append("|").append(appKey);
        return MD5.getMD5Str(sb.toString());
    }

    /***
     * 心跳开关
     * @param listener      处理回调的类
     * @param context       上下文
     * @param token         授权密钥
     * @param account       账号
     * @param uid           账号id
     * @param isRunInBg     前后台状态
     * @param isvisitor     是否为游客
     */
    public static void heartBeat(SdkHttpListener listener, final Context context, String token, String account,
            String uid, String isRunInBg, String isvisitor) {
        // Adds isruninbg to the usual account, isvisitor, token and uid fields. They happen to be
        // added in alphabetical order, but getSign sorts them anyway.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(addPostPair("account", account));
        nameValuePairs.add(addPostPair("isruninbg", isRunInBg));
        nameValuePairs.add(addPostPair("isvisitor", isvisitor));
        nameValuePairs.add(addPostPair("token", token));
        nameValuePairs.add(addPostPair("uid", uid));
        
        nameValuePairs.add(addPostPair("sign", NetHelper.getSign(nameValuePairs, TSIDataSDK.getInstance().getAppKey())));
        sendRequestPost(listener, context, nameValuePairs, "/api/v1/heartbeat", true);
    }

    /**
     * 登录
     *
     * @param listener
     * @param context
     * @param account
     * @param token
     * @param uid
     * @param isvisitor
     */
    public static void loginGame(SdkHttpListener listener, final Context context, String account, String token, String uid,
            String isvisitor) {
        // Parameter order here is account then token, unlike bindPhone, heartBeat, offLine and
        // step, which take token first. Callers must match each signature, because both are plain
        // Strings and a swap would compile silently.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(addPostPair("account", account));
        nameValuePairs.add(addPostPair("token", token));
        nameValuePairs.add(addPostPair("uid", uid));
        nameValuePairs.add(addPostPair("isvisitor", isvisitor));
        nameValuePairs.add(addPostPair("sign", NetHelper.getSign(nameValuePairs, TSIDataSDK.getInstance().getAppKey())));
        sendRequestPost(listener, context, nameValuePairs, "/api/v1/login", true);
    }

    /* 对参数进行打包 */
    public static String methodGetParams(ArrayList<NameValuePair> pairs) {
        // Works like getSign: it sorts by key and keeps the last value of a repeated name. The
        // output is key=value pairs joined by "&", with both sides URL-encoded, and no sign entry
        // is removed or added.
        Map<String, String> maps = new HashMap<String, String>();
        for (NameValuePair pair : pairs) {
            maps.put(pair.getName(), pair.getValue());
        }
        List<String> keyList = new ArrayList<String>(maps.keySet());
        Collections.sort(keyList);
        StringBuffer sb = new StringBuffer();
        int keyListSize = keyList.size();
        for (int i = 0; i < keyListSize; i++) {
            String key = keyList.get(i);
            String value = maps.get(key);
            // Example: a=1 and b="x y" give a=1&b=x+y, since URLEncoder encodes a space as "+". An
            // empty list gives an empty string.
            if (i == keyListSize - 1) {
                sb.append(encodeParam(key)).append("=").append(encodeParam(value));
            } else {
                sb.append(encodeParam(key)).append("=").append(encodeParam(value)).append("&");
            }
        }
        return sb.toString();
    }

    private static String encodeParam(String s) {
        try {
            // String.valueOf turns a null into the text null before encoding, so a null key or
            // value becomes "null" instead of throwing.
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this unencoded fallback is
            // not expected to run.
            return String.valueOf(s);
        }
    }

    /**
     * 下线提醒
     *
     * @param listener
     * @param context
     * @param token
     * @param account
     * @param uid
     * @param isvisitor
     */
    public static void offLine(SdkHttpListener listener, final Context context, String token, String account, String uid,
            String isvisitor) {
        // Sends the same four fields as loginGame to /api/v1/offline, but takes token before
        // account in its signature.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(addPostPair("account", account));
        nameValuePairs.add(addPostPair("token", token));
        nameValuePairs.add(addPostPair("uid", uid));
        nameValuePairs.add(addPostPair("isvisitor", isvisitor));
        nameValuePairs.add(addPostPair("sign", NetHelper.getSign(nameValuePairs, TSIDataSDK.getInstance().getAppKey())));
        sendRequestPost(listener, context, nameValuePairs, "/api/v1/offline", true);
    }

    /**
     * payok
     *
     * @param listener
     * @param context
     * @param token
     * @param account
     * @param uid
     * @param isvisitor
     * @param tsioid
     * @param cent
     * @param serverid
     * @param oid
     * @param payway
     * @param itemid
     * @param itemname
     * @param userdata
     * @param status
     * @param faildesc
     */
    public static void rechargeDone(SdkHttpListener listener, final Context context, String token, String account,
            String uid, String isvisitor, String tsioid, String cent, String serverid, String oid, String payway,
            String itemid, String itemname, String userdata, String status, String faildesc) {
        // All fourteen payment fields, including the amount in cent and the result in status, are
        // covered by the sign after key sorting. Changing any single value therefore changes the
        // signature.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(addPostPair("account", account));
        nameValuePairs.add(addPostPair("token", token));
        nameValuePairs.add(addPostPair("uid", uid));
        nameValuePairs.add(addPostPair("isvisitor", isvisitor));
        nameValuePairs.add(addPostPair("tsioid", tsioid));
        nameValuePairs.add(addPostPair("cent", cent));
        nameValuePairs.add(addPostPair("serverid", serverid));
        nameValuePairs.add(addPostPair("oid", oid));
        nameValuePairs.add(addPostPair("payway", payway));
        nameValuePairs.add(addPostPair("itemid", itemid));
        nameValuePairs.add(addPostPair("itemname", itemname));
        nameValuePairs.add(addPostPair("userdata", userdata));
        nameValuePairs.add(addPostPair("status", status));
        nameValuePairs.add(addPostPair("faildesc", faildesc));
        nameValuePairs.add(addPostPair("sign", NetHelper.getSign(nameValuePairs, TSIDataSDK.getInstance().getAppKey())));
        sendRequestPost(listener, context, nameValuePairs, "/api/v1/payok", true);
    }

    /**
     * 注册
     *
     * @param listener
     * @param context
     * @param account
     * @param uid
     */
    public static void registerGame(SdkHttpListener listener, final Context context, String account, String uid) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(addPostPair("account", account));
        // Unlike the other events, the token is read from the TSIDataSDK instance instead of a
        // parameter. Registration therefore uses whatever token that instance holds at the moment
        // of the call.
        nameValuePairs.add(addPostPair("token", TSIDataSDK.getInstance().getToken()));
        nameValuePairs.add(addPostPair("uid", uid));
        nameValuePairs.add(addPostPair("sign", NetHelper.getSign(nameValuePairs, TSIDataSDK.getInstance().getAppKey())));
        sendRequestPost(listener, context, nameValuePairs, "/api/v1/regist", true);
    }
    
    /**
     * A new SdkHttpTask is needed for every request because an AsyncTask instance can be executed
     * only once. Every path is appended to the same base URL, and every caller here passes true
     * for cookie copying.
     */
    private static void sendRequestPost(SdkHttpListener listener, final Context context, ArrayList<NameValuePair> nameValuePairs,
            String path, boolean readCookie) {
        SdkHttpTask httpTask = new SdkHttpTask(context);
        System.out.println("http://stats.example/tsidata" + path);
        httpTask.doPost(listener, nameValuePairs, "http://stats.example/tsidata" + path, readCookie);
    }

    /**
     * 游戏启动
     *
     * @param listener
     * @param context
     * @param p
     * @param appid
     * @param appver
     */
    public static void startGame(SdkHttpListener listener, final Context context, String p, String appid, String appver) {
        // context must actually be an Activity, or this cast throws ClassCastException. The device
        // queries below take the Activity.
        Activity activity = (Activity) context;
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // This event carries no account, token or uid. It identifies the app and the device
        // instead, and its sign covers all ten fields in sorted key order.
        nameValuePairs.add(addPostPair("p", p));
        nameValuePairs.add(addPostPair("appid", appid));
        nameValuePairs.add(addPostPair("appver", appver));
        nameValuePairs.add(addPostPair("sdkver", TSIDataSDK.getInstance().getSdkVer()));
        nameValuePairs.add(addPostPair("ardieme", PhoneInfoUtils.getInstance().androidImei(activity)));
        nameValuePairs.add(addPostPair("ardmac", PhoneInfoUtils.getInstance().getMacAddress(activity)));
        nameValuePairs.add(addPostPair("clienttype", PhoneInfoUtils.getInstance().clientType()));
        nameValuePairs.add(addPostPair("os", PhoneInfoUtils.getInstance().os()));
        nameValuePairs.add(addPostPair("osver", PhoneInfoUtils.getInstance().osVer()));
        nameValuePairs.add(addPostPair("resolution", PhoneInfoUtils.getInstance().androidRes(activity)));
        nameValuePairs.add(addPostPair("sign", NetHelper.getSign(nameValuePairs, TSIDataSDK.getInstance().getAppKey())));
        sendRequestPost(listener, context, nameValuePairs, "/api/v1/launch", true);
    }

    /**
     * 游戏步骤埋点
     *
     * @param listener
     * @param context
     * @param token
     * @param account
     * @param uid
     * @param isvisitor
     * @param stepid
     * @param stepdesc
     */
    public static void step(SdkHttpListener listener, final Context context, String token, String account, String uid,
            String isvisitor, String stepid, String stepdesc) {
        // Adds stepid and stepdesc to the usual fields. The sign string follows the key order
        // account, isvisitor, stepdesc, stepid, token, uid.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(addPostPair("account", account));
        nameValuePairs.add(addPostPair("token", token));
        nameValuePairs.add(addPostPair("uid", uid));
        nameValuePairs.add(addPostPair("isvisitor", isvisitor));
        nameValuePairs.add(addPostPair("stepid", stepid));
        nameValuePairs.add(addPostPair("stepdesc", stepdesc));
        nameValuePairs.add(addPostPair("sign", NetHelper.getSign(nameValuePairs, TSIDataSDK.getInstance().getAppKey())));
        sendRequestPost(listener, context, nameValuePairs, "/api/v1/step", true);
    }
}
