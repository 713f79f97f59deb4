/*
 * Runs the older callback-based HTTP requests through one shared OkHttp client. enqueueRequest
 * builds a URL from a base and an encoded query map, tags the call with the listener's class and
 * enqueues it. OkHttp's background callbacks wrap each result in a ResponseBean, which the three
 * consumer classes deliver to the listener on the Android main thread. The cache interceptor and a
 * 100 MiB disk cache let GET responses be served offline, and cancelRequests stops calls by
 * listener class. A second client with long timeouts serves synchronous calls through execute2.
 */
package com.eltalix.connect.old;

import android.text.TextUtils;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.astonmartin.fileutils.FileUtils;
import com.eltalix.connect.HttpInterceptorForHostModify;
import com.eltalix.connect.HttpUtils;
import com.eltalix.connect.LoggingInterceptor;
import com.eltalix.connect.TimeOutSetInterceptor;
import com.eltalix.yanxishe.httpclient.OkHttpDns;
import com.eltalix.connect.fix.NoSSLv3Factory;
import com.eltalix.debug.Config;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * 网络请求管理器, 新建连接、取消连接（注销回调）
 */

public class RequestManager {

    private OkHttpClient client;
    /**
     * A separate client with 60 s timeouts and no cache or interceptors; it is reached only
     * through execute2.
     */
    private OkHttpClient longTimeoutClient;
    private LoggingInterceptor loggingInterceptor;
    /**
     * The consumers are created once and reused for every delivery; each one calls whichever
     * listener its ResponseBean carries.
     */
    private SuccessConsumer successConsumer;
    private ErrorConsumer errorConsumer;
    private RequestConsumer requestConsumer;

    // https : 关闭SSLv3
    static {
        // Runs once when the class is initialized and changes the process-wide default socket
        // factory of HttpsURLConnection, not only this manager's requests.
        HttpsURLConnection.setDefaultSSLSocketFactory(new NoSSLv3Factory());
    }

    /**
     * The holder is initialized on the first getInstance call, after RequestManager's own statics,
     * so cacheInterceptor is already set when the constructor adds it.
     */
    private static class InstanceHolder {
        private static RequestManager instance = new RequestManager();
    }

    public static RequestManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Added with addInterceptor and addNetworkInterceptor, so it runs ahead of OkHttp's cache and
     * again on the network response that the cache stores. It is static because it keeps no state.
     */
    private static Interceptor cacheInterceptor = chain -> rewriteCacheControl(chain);

    /**
     * observeOn(mainThread) makes accept run on the Android main thread, so listener callbacks run
     * there.
     */
    private class SuccessConsumer implements Consumer<ResponseBean> {
        @Override
        public void accept(ResponseBean responseBean) throws Exception {
            responseBean.getRequestListener().onSuccess(
                    responseBean.getResult(), responseBean.getHeader(),
                    responseBean.getUrl(), responseBean.getActionId());
        }
    }

    /**
     * For errors, the result field of ResponseBean holds the exception message rather than a body.
     */
    private class ErrorConsumer implements Consumer<ResponseBean> {
        @Override
        public void accept(ResponseBean responseBean) throws Exception {
            responseBean.getRequestListener().onError(
                    responseBean.getResult(), responseBean.getUrl(), responseBean
                            .getActionId());

        }
    }

    /**
     * Delivered with only the listener set; url and actionId are not filled in for onRequest.
     */
    private class RequestConsumer implements Consumer<ResponseBean> {
        @Override
        public void accept(ResponseBean responseBean) throws Exception {
            responseBean.getRequestListener().onRequest();
        }
    }

    private RequestManager() {
        OkHttpClient.Builder clientbuilder = new OkHttpClient.Builder();
        // Requests bypass any system proxy unless proxy use is enabled in Config.
        if (!Config.IS_PROXY_ENABLE) {
            clientbuilder.proxy(Proxy.NO_PROXY);
        }
        // 100 * 1024 * 1024 = 104857600 bytes, the most the disk cache may hold under the app
        // cache directory.
        final int cacheSize = 100 * 1024 * 1024;  //100M
        File cacheDirectory = new File(ApplicationContextHolder.getInstance().getApplication().getCacheDir(), "HttpCache2");
        Cache cache = new Cache(cacheDirectory, cacheSize);
        clientbuilder.cache(cache);
        clientbuilder.addInterceptor(cacheInterceptor);
        // Without the network registration, stored responses would keep the server's own
        // Cache-Control, and the max-age chosen by the caller would not govern reuse.
        clientbuilder.addNetworkInterceptor(cacheInterceptor);
        clientbuilder.addInterceptor(new HttpInterceptorForHostModify());
        loggingInterceptor = new LoggingInterceptor(true);
        clientbuilder.addInterceptor(loggingInterceptor);
        clientbuilder.addInterceptor(new TimeOutSetInterceptor());
        clientbuilder.dns(OkHttpDns.getInstance());
        // Only HTTP/1.1 is negotiated, so HTTP/2 is not used even when the server offers it.
        clientbuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        // Hostnames are checked with HttpsURLConnection's default verifier;
        // retryOnConnectionFailure lets OkHttp retry after connection failures.
        clientbuilder.hostnameVerifier((s, sslSession) -> verifyHostname(s,sslSession)).retryOnConnectionFailure(true);
        clientbuilder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        client = clientbuilder.build();
        //超长超时的客户端
        OkHttpClient.Builder clientLongTimeoutBuilder = new OkHttpClient.Builder();
        if (!Config.IS_PROXY_ENABLE) {
            clientLongTimeoutBuilder.proxy(Proxy.NO_PROXY);
        }
        // Keeps up to 15 idle connections for 5 minutes (300000 ms); connect and read each wait up
        // to 60 s.
        clientLongTimeoutBuilder
                .connectionPool(new ConnectionPool(15, 5 * 60 * 1000,   TimeUnit.MILLISECONDS)).
                connectTimeout(60 * 1000, TimeUnit.MILLISECONDS).
                readTimeout(60 * 1000, TimeUnit.MILLISECONDS).
                dns(OkHttpDns.getInstance()).
                protocols(Collections.singletonList(Protocol.HTTP_1_1));
        longTimeoutClient = clientLongTimeoutBuilder.build();
        successConsumer = new SuccessConsumer();
        errorConsumer = new ErrorConsumer();
        requestConsumer = new RequestConsumer();
    }

    public void setLoggingTag(String tag) {
        if (loggingInterceptor != null) {
            loggingInterceptor.addUrlFilter(tag);
        }
    }

    private static boolean verifyHostname(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }

    /**
     * 取消指定连接
     */
    private void cancelCalls(Object tag, List<Call> needRemove) {
        // Cancels each listed call whose request tag equals tag and that is not yet canceled; a
        // null list is ignored. Canceled calls reach onFailure, which the callback in
        // enqueueRequest drops.
        if (needRemove != null) {
            for (Call call : needRemove) {
                if (call.request() != null
                        && tag.equals(call.request().tag())
                        && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }



    /**
     * Tags the request with the listener class so cancelRequests can find it, lets HttpUtils add
     * headers from path and baseUrl, and sets max-age to cacheTime seconds, which
     * rewriteCacheControl later reads back.
     */
    private Call buildCall(Class tag, String unelencodedUrl, int cacheTime, String path, String baseUrl) {
        Request.Builder builder = new Request.Builder()
                .url(unelencodedUrl);
        if (tag != null) {
            builder = builder.tag(tag);
        }
        HttpUtils.addHeaders(builder, ApplicationContextHolder.getInstance().getApplication(), path, baseUrl, 1);
        CacheControl cacheControl = new CacheControl.Builder().maxAge(cacheTime, TimeUnit.SECONDS)
                .build();
        Request request = builder.cacheControl(cacheControl).build();
        return client.newCall(request);
    }

    /**
     * 无网络时GET请求的CacheControl置为FORCE_CACHE
     */
    private static Response rewriteCacheControl(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Only GET requests are changed; other methods pass through unchanged at the end.
        if (request.method().equals("GET")) {
            CacheControl cacheControl = request.cacheControl();
            // Example: a cacheTime of 60 gives max-age=60, and a cacheTime of 0 gives max-age=0.
            String cacheControlStr = cacheControl.toString();

            if (NetUtils.isNetworkConnected()) {
                Response originalResponse = chain.proceed(request);
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public ," + cacheControlStr)
                        .build();
            } else {
                // Offline with any other max-age, FORCE_CACHE returns a stored response or, when
                // none exists, OkHttp's 504 response, without touching the network.
                if(!cacheControlStr.equals("max-age=0")) //若缓存的时效时间设为0，说明明确要从网络获取
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
            }
        }
        return chain.proceed(request);
    }

    /**
     * 取消指定RequestListener类发起的连接
     *
     * @param database 发起请求的RequestListener类
     */
    synchronized public void cancelRequests(Class<? extends RequestListener> database) {
        // Both the queued and the running lists are scanned so calls stop whether or not they have
        // started. Matching is by class, so calls from every instance of that listener class are
        // canceled.
        List<Call> queuedCalls = client.dispatcher().queuedCalls();
        List<Call> runningCalls = client.dispatcher().runningCalls();
        cancelCalls(database, queuedCalls);
        cancelCalls(database, runningCalls);
    }

    public void clearCache() {
        FileUtils.deleteRecursively(client.cache().directory());
    }
    /**
     * get请求
     *
     * @param baseUrl     请求url（不带参数）
     * @param queryMap    请求参数（请求参数为空时传new HashMap）
     * @param requestListener 结果回调
     * @param actionId    传入标记action，用于区分不同的网络请求
     */

    public void get(String baseUrl,
                    Map<String, String> queryMap, RequestListener requestListener, int actionId) {
        // A cacheTime of 0 yields max-age=0, so offline this request is not redirected to the
        // cache.
        enqueueRequest(baseUrl, queryMap, requestListener, actionId, 0);
    }

    /**
     * @param cacheTime 单位秒
     */
    public void enqueueRequest(String baseUrl,
                               Map<String, String> queryMap,
                               RequestListener requestListener,
                               int actionId,
                               int cacheTime) {

        try {
            // Builds base?k=v&... with URL-encoded values and unencoded keys, in the map's key
            // order. Example: {a:"1 2", b:null} gives base?a=1+2&b=& before the last character is
            // cut.
            String unelencodedUrl = (baseUrl + "?");
            for (String key : queryMap.keySet()) {
                String value = queryMap.get(key);
                if (value == null) {
                    value = "";
                }
                unelencodedUrl = String.format("%s%s&", unelencodedUrl, key + "=" + URLEncoder.encode(value, "UTF-8"));
            }
            // Dropping the last character removes the trailing & or, for an empty map, the lone ?,
            // which leaves just baseUrl.
            final String fullUrl = unelencodedUrl.substring(0, unelencodedUrl.length() - 1);
            // path is the query without "?", as in "a=1+2", and is empty when queryMap has no entries.
            final String path = fullUrl.length() > baseUrl.length() ? fullUrl.substring(baseUrl.length()+1) : "";


            // A null listener leaves the call untagged, so cancelRequests cannot reach it.
            Call call = buildCall(requestListener == null ? null : requestListener.getClass(), fullUrl, cacheTime, path, baseUrl);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Cancellations from cancelRequests arrive with the message Canceled and are
                    // dropped, so a canceled listener gets no onError.
                    if (e != null && TextUtils.equals("Canceled", e.getMessage()))
                        return;
                    if (requestListener != null) {
                        ResponseBean responseBean = new ResponseBean();
                        responseBean.setUrl(fullUrl);
                        responseBean.setActionId(actionId);
                        responseBean.setRequestListener(requestListener);
                        responseBean.setResult(e.getMessage());
                        Observable.just(responseBean)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(errorConsumer);
                    }
                }

                /**
                 * 如果是4XX 5XX,也会走到这里。只有okhttp内部异常才会走onFailure
                 */
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (requestListener != null) {
                        ResponseBean responseBean = new ResponseBean();
                        responseBean.setUrl(fullUrl);
                        responseBean.setActionId(actionId);
                        responseBean.setRequestListener(requestListener);
                        // string() reads the whole body into memory and closes it, so this path
                        // needs no separate close.
                        responseBean.setResult(response.body().string());
                        responseBean.setHeader(HttpUtils.headersToMap(response.headers()));
                        Observable.just(responseBean)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(successConsumer);
                    } else {
                        // Without a listener the body is unused, and closing it frees the
                        // connection.
                        response.close();
                    }
                }
            });
            // onRequest is posted after enqueueing and goes through the main thread like the
            // results.
            if (requestListener != null) {
                ResponseBean responseBean = new ResponseBean();
                responseBean.setRequestListener(requestListener);
                Observable.just(responseBean)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(requestConsumer);
            }
        } catch (UnsupportedEncodingException e) {
            // The exception is declared by URLEncoder.encode; it is reported with baseUrl because
            // no full URL exists yet.
            if (requestListener != null) {
                ResponseBean responseBean = new ResponseBean();
                responseBean.setUrl(baseUrl);
                responseBean.setActionId(actionId);
                responseBean.setRequestListener(requestListener);
                responseBean.setResult(e.getMessage());
                Observable.just(responseBean)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(errorConsumer);
            }
        }
    }

    public Response execute2(Request request) throws IOException {
        // Runs synchronously on the caller's thread with the long-timeout client, blocking it for
        // up to the 60 s timeouts; the caller owns the returned Response and must close it.
        return longTimeoutClient.newCall(request).execute();
    }

}
