package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's response (a sign-in service, not rebuilt here).
 */
public class BaseResp {
}
