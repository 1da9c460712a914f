package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request (a sign-in service, not rebuilt here).
 */
public class BaseReq {
}
