/*
 * Runs one HTTP GET or POST off the main thread and delivers the response body as a string to an
 * SdkHttpListener. doGet or doPost stores the listener, method and form fields, then calls
 * execute. doInBackground makes up to three attempts, each with a fresh client that is shut down
 * afterwards, and copies cookies into the WebView CookieManager on success. A non-200 status
 * returns an error string at once, while exceptions lead to another attempt. onPostExecute or
 * onCancelled then calls the listener at most once.
 */
package cn.garrobex.net;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SdkHttpTask extends AsyncTask<String, Void, String> {
    private final static String TAG = "SdkHttpTask";
    
    /***
     * 加入最大连接超时和读取超时
     */
    //连接超时
    private static final int CONN_TIMEOUT = 15000;
    //读取超时
    private static final int SO_TIMEOUT = 20000;

    /**
     * Counts attempts, not retries: after three failed attempts the loop ends with a null result.
     */
    private static final int MAX_RETRY_TIME = 3;

    /**
     * doGet and doPost reset this to zero, and it goes up after every attempt that did not return
     * early.
     */
    private int mRetryCount;
    /**
     * Replaced on every attempt. readCookie and the cleanup in doInBackground always act on the
     * latest attempt's client.
     */
    private DefaultHttpClient httpClient = null;
    private boolean readCookie;
    private SdkHttpListener mListener;
    private boolean mIsHttpPost;

    private ArrayList<NameValuePair> mKeyValueArray;

    private Context mContext = null;

    public SdkHttpTask(Context context) {
        mContext = context;
    }

    /**
     * Reads line by line and joins the lines without separators, so "a\nb" becomes "ab". The
     * stream is closed in every case, and a read error is rethrown.
     */
    private static String convertStreamToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    private HttpResponse executeHttp(Context context, String urlString) throws SSLHandshakeException,
            ClientProtocolException, IOException {
        return mIsHttpPost ? post(context, urlString, mKeyValueArray) : get(context, urlString);
    }
    
    private HttpResponse get(Context context, String url) throws SSLHandshakeException, ClientProtocolException,
            IOException {
        // Only spaces are escaped, so "a b" becomes "a%20b". Any other character must already be
        // encoded by the caller.
        url = url.replaceAll(" ", "%20");

        httpClient = new DefaultHttpClient();
        
        HttpParams params = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(params, CONN_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
        // Redirects are not followed. A 3xx answer therefore reaches doInBackground as a non-200
        // status and is reported as an error.
        HttpClientParams.setRedirecting(params, false);
        
        HttpGet httpget = new HttpGet(url);
        httpget.setHeader("Content-Type", "application/x-www-form-urlencoded");
        httpget.setHeader("Charset", "UTF-8");

        return httpClient.execute(httpget);
    }

    private HttpResponse post(Context context, String url, ArrayList<NameValuePair> keyValueArray)
            throws SSLHandshakeException, ClientProtocolException, IOException {
        // A null field list sends a POST with no body instead of failing.
        boolean hasPostRequest = (keyValueArray != null);
        url = url.replaceAll(" ", "%20");

        httpClient = new DefaultHttpClient();
        
        //设置连接超时和读取超时
        HttpParams httpParams = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, CONN_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
        HttpClientParams.setRedirecting(httpParams, false);//禁止自动重定向
        
        HttpPost httppost = new HttpPost(url);

        httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
        httppost.setHeader("Charset", "UTF-8");

        if (hasPostRequest) {
            httppost.setEntity(new UrlEncodedFormEntity(keyValueArray, "UTF-8"));
        }

        return httpClient.execute(httppost);
    }
    
    @SuppressWarnings("deprecation")
    private void readCookie() {
        // Copying happens only for requests started with readCookie set to true, and only once a
        // client exists.
        if (!this.readCookie) {
            return;
        }

        if (httpClient == null) {
            return;
        }

        List<Cookie> cookies = httpClient.getCookieStore().getCookies();
        BasicCookieStore cookieStore = new BasicCookieStore();

        if (!cookies.isEmpty()) {
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (Cookie cookie : cookies) {
                // Each cookie is rewritten as name=value; domain=d and stored under the fixed
                // stats base URL, with a sync after every cookie. An empty cookie store copies
                // nothing.
                String cookieString = cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain();
                cookieManager.setCookie("http://stats.example/tsidata", cookieString);
                System.err.println(cookie.getName() + "; domain=" + cookie.getDomain());
                CookieSyncManager.getInstance().sync();
            }
        }
    }

    /**
     * Example: serverErrorReturn(404, "x") returns {code:404,"msg":"x"}. errMsg is inserted
     * exactly as given.
     */
    public static String serverErrorReturn(int errSt, String errMsg) {
        StringBuffer errStr = new StringBuffer();
        errStr.append("{");
        errStr.append("code:").append(errSt).append(",");
        errStr.append("\"msg\":").append("\"").append(errMsg).append("\"");
        errStr.append("}");
        return errStr.toString();
    }

    /**
     * 异步get数据
     */
    public void doGet(SdkHttpListener listener, String url) {
        mListener = listener;
        mIsHttpPost = false;
        mRetryCount = 0;
        // execute hands the URL to doInBackground as params[0]. Starting a second request on the
        // same instance is rejected by AsyncTask.
        this.execute(url);
    }

    @Override
    protected String doInBackground(String... params) {
        String responseString = null;

        // Loops until a body has been read, the attempt limit is reached or the task is cancelled.
        // A 200 answer with no entity or no content stream leaves the result null, so it is tried
        // again.
        while ((responseString == null) && (mRetryCount < MAX_RETRY_TIME)) {
            if (isCancelled()) {
                break;
            }

            try {
                String urlString = params[0];
                HttpResponse response = executeHttp(mContext, urlString);
                if ((response != null) && !isCancelled()) {
                    // Pull content stream from response
                    int st = response.getStatusLine().getStatusCode();
                    Log.d(TAG, toString() + "||st=" + st);

                    // Any non-200 status ends the task at once, with no further attempts.
                    if (st != HttpStatus.SC_OK) {
                        return (SdkHttpTask.serverErrorReturn(st, "系统错误"));
                    } else {
                        HttpEntity entity = response.getEntity();
                        if (entity != null) {
                            // Cookies are copied before the body is read, and only for 200 answers
                            // that carry an entity.
                            readCookie();

                            // 解析返回的内容
                            InputStream inputStream = entity.getContent();
                            if (inputStream != null) {
                                responseString = convertStreamToString(inputStream);
                                if (responseString == null) {
                                    return (SdkHttpTask.serverErrorReturn(1000, "系统错误"));
                                }
                            }
                        }
                    }
                }
            } catch (SSLHandshakeException e) {
                // Network and protocol failures are only logged. The loop then counts the attempt
                // and tries again.
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // 每次请求后关闭连接, 未读的应答也随之释放
                if (httpClient != null) {
                    // Shutting down the connection manager after every attempt releases the
                    // connection, including any unread response, before the next attempt creates a
                    // new client.
                    httpClient.getConnectionManager().shutdown();
                }
            }
            mRetryCount++;
        }
        // Null when every attempt failed, and onPostExecute passes that null on to the listener.
        return responseString;

    }

    public void doPost(SdkHttpListener listener, ArrayList<NameValuePair> keyValueArray, String url, boolean readCookie) {
        mListener = listener;
        mIsHttpPost = true;
        // The list is kept by reference and posted again unchanged on each attempt.
        mKeyValueArray = keyValueArray;
        mRetryCount = 0;
        this.readCookie = readCookie;
        this.execute(url);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (mListener != null) {
            mListener.onCancelled();
            // Clearing the listener keeps any later callback from reaching it.
            mListener = null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        // The response, which may be null, is delivered on the main thread only if the task was
        // not cancelled.
        if ((mListener != null) && !isCancelled()) {
            mListener.onResponse(response);
            mListener = null;
        }
    }

}
