/*
 * Receives either the response text or a cancellation for one request.
 */
package cn.garrobex.net;

/**
 * 网络请求回调: SdkHttpTask 在主线程上把服务器的应答或取消交给它
 */
public interface SdkHttpListener {

    void onCancelled();

    void onResponse(String response);
}
