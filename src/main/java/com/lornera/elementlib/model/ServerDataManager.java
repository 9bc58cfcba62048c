/*
 * Runs one HTTP request per call on its own thread and hands the status code, parsed object and
 * raw text to a DataCallback on the main thread. Each request first checks connectivity and tells
 * the NetConnectListener the outcome on the calling thread. Only a connected request goes ahead:
 * it shows the progress dialog unless silent and dismisses it just before the callback. Session
 * cookies live in one static map shared by every instance and guarded by its own lock, because
 * requests run on concurrent threads.
 */
package com.lornera.elementlib.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.control.listener.NetConnectListener;
import com.lornera.elementlib.control.listener.ProgressDialogListener;
import com.lornera.elementlib.domain.RequestBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务端数据请求：后台线程发送，主线程回调
 */
public class ServerDataManager {

    private static final String TAG = ServerDataManager.class.getSimpleName();

    // 连接失败时回调的状态码
    private static final int STATUS_CONNECT_FAILED = -1;

    /**
     * Used for both connecting and reading, in milliseconds, so a stalled server ends as status -1
     * after about 15 s per stage.
     */
    private static final int TIMEOUT = 15000;

    // 会话Cookie(如JSESSIONID)，进程内所有ServerDataManager共用
    private static final Map<String, String> cookies = new LinkedHashMap<String, String>();

    private Context context;
    private String hostUrl;
    private ProgressDialogListener progressDialogListener;
    private NetConnectListener netConnectListener;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread called request.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public ServerDataManager(Context context, String hostUrl,
                             ProgressDialogListener progressDialogListener,
                             NetConnectListener netConnectListener) {
        this.context = context;
        this.hostUrl = hostUrl;
        this.progressDialogListener = progressDialogListener;
        this.netConnectListener = netConnectListener;
    }

    // HTTP POST，参数作为表单发送
    public <T> void getDataFromServer(RequestBean requestBean, DataCallback<T> callback, boolean inSilence) {
        request(true, requestBean, callback, inSilence);
    }

    // HTTP GET，参数放入URL
    public <T> void getDataFromServerHttpGet(RequestBean requestBean, DataCallback<T> callback, boolean inSilence) {
        request(false, requestBean, callback, inSilence);
    }

    private <T> void request(final boolean isPost, final RequestBean requestBean,
                             final DataCallback<T> callback, final boolean inSilence) {
        if (!isNetConnected()) {
            // Without a network, neither the progress dialog nor the callback is used; the failure
            // listener is the only notice.
            netConnectListener.onFailure();
            return;
        }
        netConnectListener.onSuccess();
        if (!inSilence) {
            progressDialogListener.show(null);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int statusCode;
                String json;
                try {
                    String params = encodeParams(requestBean.getRequestDataMap());
                    String url = hostUrl + requestBean.getRequestUrl();
                    if (!isPost && params.length() > 0) {
                        // Appends with & when the path already has a query: path list?type=2 with
                        // params page=1 becomes list?type=2&page=1.
                        url += (url.contains("?") ? "&" : "?") + params;
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        conn.setConnectTimeout(TIMEOUT);
                        conn.setReadTimeout(TIMEOUT);
                        conn.setRequestMethod(isPost ? "POST" : "GET");
                        if (requestBean.isNeedSetCookie()) {
                            // An empty cookie store yields "", and then no Cookie header is sent.
                            String cookie = getCookie();
                            if (cookie.length() > 0) {
                                conn.setRequestProperty("Cookie", cookie);
                            }
                        }
                        if (isPost) {
                            // setDoOutput must come before getOutputStream; the body is the same
                            // URL-encoded text a GET would put in the query.
                            conn.setDoOutput(true);
                            conn.setRequestProperty("Content-Type",
                                    "application/x-www-form-urlencoded; charset=UTF-8");
                            OutputStream os = conn.getOutputStream();
                            os.write(params.getBytes("UTF-8"));
                            os.close();
                        }
                        statusCode = conn.getResponseCode();
                        if (requestBean.isNeedSetCookie()) {
                            saveCookies(conn.getHeaderFields());
                        }
                        // 错误状态时内容在errorStream中
                        InputStream is = statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
                        // An error reply without a body gives a null stream, so json stays null
                        // while the status code is kept.
                        json = is == null ? null : readText(is);
                    } finally {
                        // Disconnect runs even when reading throws, releasing the connection
                        // before the failure is reported as -1.
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    LogTool.e(TAG, e);
                    // Any exception, even one while reading the body after a status arrived,
                    // reports -1 and null text.
                    statusCode = STATUS_CONNECT_FAILED;
                    json = null;
                }
                T parserObject = null;
                // Parsing is skipped for null or empty text and for a null parse class; a parse
                // error is only logged, so the callback still gets the status and raw text with a
                // null object.
                if (json != null && json.length() > 0 && requestBean.getParseClass() != null) {
                    try {
                        parserObject = (T) new Gson().fromJson(json, requestBean.getParseClass());
                    } catch (Exception e) {
                        LogTool.e(TAG, e);
                    }
                }
                final int code = statusCode;
                final String text = json;
                final T obj = parserObject;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!inSilence) {
                            progressDialogListener.dismiss();
                        }
                        callback.processData(code, obj, text);
                    }
                });
            }
        }).start();
    }

    private boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String encodeParams(Map<String, Object> map) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder writes a space as +, and values go through String.valueOf, so a null
                // value is sent as "null"; {page=1, q="a b"} encodes to page=1&q=a+b.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String readText(InputStream is) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = is.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        is.close();
        // The body is decoded as UTF-8 whatever charset the reply declares.
        return bos.toString("UTF-8");
    }

    private static String getCookie() {
        synchronized (cookies) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                // Joined as "a=1; b=2", in the order the names were first stored.
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
            return sb.toString();
        }
    }

    // 只保留Set-Cookie的"name=value"部分，同名Cookie以新值为准
    private static void saveCookies(Map<String, List<String>> headers) {
        synchronized (cookies) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                // The status line comes with a null key, and equalsIgnoreCase(null) is false, so
                // it is skipped like any other header.
                if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    continue;
                }
                for (String setCookie : header.getValue()) {
                    // "JSESSIONID=abc; Path=/" becomes key JSESSIONID with value abc; a piece with
                    // no = or starting with = is ignored.
                    String pair = setCookie.split(";", 2)[0];
                    int index = pair.indexOf('=');
                    if (index > 0) {
                        cookies.put(pair.substring(0, index).trim(), pair.substring(index + 1).trim());
                    }
                }
            }
        }
    }
}
