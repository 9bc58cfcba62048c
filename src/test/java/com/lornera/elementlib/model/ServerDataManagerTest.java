/*
 * Tests ServerDataManager against a real JDK HttpServer on a free local port, checking what
 * reaches the wire and what comes back to the caller. The server records each request as "method
 * path query body cookie", with form pairs decoded and joined by "|". It always answers the same
 * JSON and adds a session cookie only on /login. The progress listener and the callback append to
 * events, so a test can check their order. Replies arrive through the main looper, so
 * awaitCallback sleeps and idles it until the callback has run.
 */
package com.lornera.elementlib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.control.listener.NetConnectListener;
import com.lornera.elementlib.control.listener.ProgressDialogListener;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.elementlib.domain.RequestBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerDataManagerTest {

    /**
     * Parsed by the manager into ElementParserBean, giving errorCode 0 and errorMessage "美丽乡村",
     * and also handed back verbatim as the callback's text.
     */
    private static final String ANSWER = "{\"errorCode\":0,\"errorMessage\":\"美丽乡村\"}";

    private Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    // 服务端收到的请求："方法 查询串 请求体 Cookie"
    private final List<String> received = new ArrayList<String>();
    // 进度框与回调的先后顺序
    private final List<String> events = new ArrayList<String>();
    /**
     * These four fields are written only by the callbacks and read after awaitCallback; they keep
     * their defaults (0, null, false) if nothing arrives.
     */
    private int statusCode;
    private ElementParserBean bean;
    private String json;
    private boolean failureReported;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back in manager(); a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so /town, /comment, /login and /collection/1 all
        // reach this one handler.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream is = exchange.getRequestBody();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // The whole body is read before answering, so a POST form is recorded in full.
                for (int len; (len = is.read(buffer)) != -1; ) {
                    bos.write(buffer, 0, len);
                }
                // The raw, still-encoded query is taken so decode can split on the real "&"
                // separators before decoding.
                String query = exchange.getRequestURI().getRawQuery();
                // The handler runs on the server's own thread, not the test thread.
                synchronized (received) {
                    received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                            + " " + decode(query) + " " + decode(bos.toString("UTF-8"))
                            + " " + exchange.getRequestHeaders().getFirst("Cookie"));
                }
                // Only /login sets JSESSIONID=s42, so a later request carrying it proves the
                // manager kept and resent the cookie.
                if (exchange.getRequestURI().getPath().equals("/login")) {
                    exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s42; Path=/; HttpOnly");
                }
                byte[] answer = ANSWER.getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
                // The length is given up front, so the client reads exactly these bytes; closing
                // the body stream ends the exchange.
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream os = exchange.getResponseBody();
                os.write(answer);
                os.close();
            }
        });
        server.start();
    }

    // 按"&"拆分后逐个解码，以"|"连接
    private static String decode(String form) throws java.io.IOException {
        StringBuilder sb = new StringBuilder();
        // Splitting before decoding matters: the value "古镇 & 村" travels with its "&" encoded, so
        // only the real separators split, and decoding then restores "keyword=古镇 & 村|page=2". A
        // null or empty query or body gives "", which is why GET lines have two spaces before the
        // cookie.
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            sb.append(sb.length() > 0 ? "|" : "").append(URLDecoder.decode(pair, "UTF-8"));
        }
        return sb.toString();
    }

    @After
    public void stopServer() {
        // The delay of 0 stops the server at once instead of waiting for open exchanges.
        server.stop(0);
    }

    private ServerDataManager manager(String hostUrl) {
        // The dialog listener records show and dismiss into events, and the net listener's
        // onFailure sets failureReported; its onSuccess records nothing.
        return new ServerDataManager(context, hostUrl, new ProgressDialogListener() {
            @Override
            public void show(String message) {
                events.add("show");
            }

            @Override
            public void dismiss() {
                events.add("dismiss");
            }
        }, new NetConnectListener(context) {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                failureReported = true;
            }
        });
    }

    private ServerDataManager manager() {
        // The host URL ends in "/", and a request URL such as "town" is expected to arrive as the
        // path "/town".
        return manager("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private RequestBean request(String url, boolean needSetCookie) {
        RequestBean bean = new RequestBean();
        // A LinkedHashMap keeps keyword before page, so the recorded parameters read in that
        // order. The keyword holds a space, a CJK text and an "&" to test encoding, and page is an
        // Integer, not a String.
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("keyword", "古镇 & 村");
        map.put("page", 2);
        bean.setRequestDataMap(map);
        bean.setContext(context);
        bean.setRequestUrl(url);
        bean.setNeedSetCookie(needSetCookie);
        bean.setParseClass(ElementParserBean.class);
        return bean;
    }

    private DataCallback<ElementParserBean> callback() {
        return new DataCallback<ElementParserBean>() {
            @Override
            public void processData(int code, ElementParserBean parserObject, String text) {
                // Fails the test unless the reply is delivered on the main looper's thread.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                events.add("callback");
                statusCode = code;
                bean = parserObject;
                json = text;
            }
        };
    }

    // 等待后台线程，再让主线程处理回调
    private void awaitCallback() throws Exception {
        // At most 250 rounds of 20 ms, about five seconds. Each round idles the main looper so a
        // posted callback can run.
        for (int i = 0; i < 250 && !events.contains("callback"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events.contains("callback"));
    }

    @Test
    public void getSendsParametersInQueryAndDeliversBodyAndBeanOnMainThread() throws Exception {
        // With the last argument false, the dialog is shown and then dismissed before the
        // callback, as the final assertion checks.
        manager().getDataFromServerHttpGet(request("town", false), callback(), false);
        awaitCallback();

        // In order: method, path, decoded query, empty body (hence the double space) and "null"
        // for the missing Cookie header.
        assertEquals("GET /town keyword=古镇 & 村|page=2  null", received.get(0));
        assertEquals(200, statusCode);
        assertEquals(ANSWER, json);
        assertEquals(0, bean.getErrorCode());
        assertEquals("美丽乡村", bean.getErrorMessage());
        assertEquals("[show, dismiss, callback]", events.toString());
    }

    @Test
    public void postSendsParametersAsFormBody() throws Exception {
        // With the last argument true, no dialog events are recorded, only the callback.
        manager().getDataFromServer(request("comment", false), callback(), true);
        awaitCallback();

        // For POST the query is empty and the parameters move into the form body, so the double
        // space now comes before the body.
        assertEquals("POST /comment  keyword=古镇 & 村|page=2 null", received.get(0));
        assertEquals(200, statusCode);
        assertEquals(ANSWER, json);
        assertEquals("[callback]", events.toString());
    }

    @Test
    public void refusedConnectionReachesCallbackAsFailure() throws Exception {
        // Binding port 0 and closing it at once leaves a port with nothing listening, so the
        // connection is refused.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        manager("http://127.0.0.1:" + closedPort + "/").getDataFromServer(request("town", false), callback(), false);
        awaitCallback();

        // A failure still reaches the callback on the main thread, with a status other than 200,
        // no bean and no text, and the dialog is still dismissed before it.
        assertTrue(statusCode != 200);
        assertNull(bean);
        assertNull(json);
        assertEquals("[show, dismiss, callback]", events.toString());
    }

    @Test
    public void sessionCookieIsKeptAndSentBackByAnyManager() throws Exception {
        manager().getDataFromServer(request("login", true), callback(), true);
        awaitCallback();
        // Clearing events is needed: otherwise the first "callback" entry would make the second
        // awaitCallback return before the second reply arrives.
        events.clear();
        // A new ServerDataManager is used, so the cookie must be kept outside the instance that
        // received it.
        manager().getDataFromServerHttpGet(request("collection/1", true), callback(), true);
        awaitCallback();

        assertTrue(received.get(1).startsWith("GET /collection/1 "));
        // Only the name=value pair comes back; the Path and HttpOnly attributes from Set-Cookie
        // are not resent.
        assertTrue(received.get(1).endsWith(" JSESSIONID=s42"));
    }

    @Test
    public void withoutNetworkNothingIsSentAndListenerIsTold() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        manager().getDataFromServerHttpGet(request("town", false), callback(), false);
        // No callback is expected, so a fixed wait and one idle replace awaitCallback, which would
        // fail. The test then asserts that no request was sent and no dialog was shown.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(failureReported);
        assertTrue(received.isEmpty());
        assertTrue(events.isEmpty());
    }
}
