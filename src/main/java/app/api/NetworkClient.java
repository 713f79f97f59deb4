/*
 * Sends the app's HTTP calls through one shared OkHttp client and returns results to
 * RequestListener2 callbacks on the Android main thread. request turns a parameter map into a GET
 * URL, tags the call with the listener's class so cancelRequests can drop it, and enqueues it. On
 * OkHttp's background thread a ResponseBean is built, and the three consumer classes unwrap it
 * into onRequest, onSuccess or onError. A disk cache plus rewriteCache turn each call's
 * timeFromNow into a cache lifetime and serve cached replies when offline. A second client,
 * plainClient, has no cache or interceptors and serves executeSync.
 */
package app.api;

import android.text.TextUtils;

import com.eltalix.connect.LoggingInterceptor;
import com.eltalix.connect.old.ResponseBean;
import com.eltalix.debug.Config;

import app.common.AppContextHolder;
import app.common.NetworkUtils;
import com.eltalix.yanxishe.httpclient.OkHttpDns;
import app.fileutil.FileUtils;
import app.http.HostRewriteInterceptor;
import app.http.HttpRequestUtils;
import app.http.TimeoutInterceptor;
import com.eltalix.connect.fix.NoSSLv3Factory;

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
 * 网络请求分发类
 */

public class NetworkClient {

    /**
     * Registered both as an application and a network interceptor, so it rewrites the response
     * before OkHttp's cache stores it and again on what the caller receives.
     */
    private static Interceptor cacheInterceptor = (Interceptor.Chain chain) -> rewriteCache(chain);
    static {
        // Runs once when the class loads; it changes the default factory of HttpsURLConnection
        // only, not the OkHttp clients built below.
        HttpsURLConnection.setDefaultSSLSocketFactory(new NoSSLv3Factory());
    }

    private OkHttpClient plainClient;//纯粹的okhttp第三方库的客户端

    /**
     * Client used by request and buildCall, carrying the disk cache and interceptors;
     * cancelRequests and clearCache act on this client alone.
     */
    private OkHttpClient client;
    private SuccessConsumer successConsumer;
    private ErrorConsumer errorConsumer;
    private RequestStartConsumer requestConsumer;
    private LoggingInterceptor connectInterceptor;

    /**
     * Hostname check for client, delegating to whatever verifier HttpsURLConnection currently has
     * as its default.
     */
    private static boolean verifyHost(String hostName, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, sslSession);
    }
    /**
     * 取消指定类请求
     */
    private void cancelCalls(Object tag, List<Call> calls) {
        if (calls == null) return;
        for (Call call : calls) {
            if (call.request() != null
                    && tag.equals(call.request().tag()) && !call.isCanceled()) {
                call.cancel();
            }
        }
    }

    private Call buildCall(Class tag, String url, int timeFromNow,String paramString, String pureUrl) {

        Request.Builder builder = new Request.Builder().url(url);

        // 设置类类型以便批量取消
        if (tag != null) {
            // The tag is the listener's class, so calls from every listener instance of one class
            // share a tag and are cancelled together.
            builder = builder.tag(tag);
        }

        // paramString receives the query string and pureUrl the base URL, in the order request
        // passes them.
        HttpRequestUtils.addHeaders(builder, AppContextHolder.getInstance().getContext(),
                paramString,pureUrl,1);

        // The max-age set from timeFromNow is what rewriteCache copies into the response's
        // Cache-Control; a timeFromNow of 0 yields max-age=0.
        Request request = builder
                .cacheControl(new CacheControl.Builder().maxAge(timeFromNow, TimeUnit.SECONDS).build())
                .build();

        return client.newCall(request);
    }

    public static NetworkClient getInstance() {
        return ClientHolder.instance;
    }

    private static class ClientHolder {
        private static NetworkClient instance = new NetworkClient();
    }

    private static Response rewriteCache(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Non-GET requests pass through untouched.
        if (originalRequest.method().equals("GET")) {
            String cacheControl = originalRequest.cacheControl().toString();
            if (NetworkUtils.isNetworkConnected()) {
                Response response = chain.proceed(originalRequest);
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public ," + cacheControl)
                        .build();
            } else {
                // Offline with a nonzero age, FORCE_CACHE makes OkHttp answer only from cache, or
                // with a 504 when nothing is stored; an age of zero, as from get, goes on
                // unchanged.
                if (!cacheControl.equals("max-age=0")) {
                    // 无网络时强制使用缓存
                    originalRequest = originalRequest.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                return chain.proceed(originalRequest);
            }
        } else {
            return chain.proceed(originalRequest);
        }
    }

    public void reportConnect(String pureUrl) {
        if (connectInterceptor != null) {
            connectInterceptor.addUrlFilter(pureUrl);
        }
    }

    /**
     * 取消请求
     */
    public synchronized void cancelRequests(Class<? extends RequestListener2> tag) {

        // Both queued and running calls are swept, so a request still waiting for a dispatcher
        // slot is dropped too; synchronized keeps two sweeps from interleaving.
        List<Call> queuedCalls = client.dispatcher().queuedCalls();
        List<Call> runningCalls = client.dispatcher().runningCalls();

        cancelCalls(tag, queuedCalls);
        cancelCalls(tag, runningCalls);
    }

    public void clearCache() {
        // Deletes the cache directory's files directly rather than through OkHttp's Cache API.
        FileUtils.deleteRecursively(client.cache().directory());
    }

    /**
     * With age 0, a cached reply is never fresh enough to use, and nothing is forced from cache
     * when offline.
     */
    public void get(String url, Map<String, String> params, RequestListener2 requestListener, int actionId) {
        request(url, params, requestListener, actionId, 0);
    }

    /**
    * timeFromNow：缓存有效时间（秒）
    */
    public void request(final String url, Map<String, String> params,
                        final RequestListener2 requestListener, final int actionId, int timeFromNow) {

        Class tag;

        try {
            // Builds url?k1=v1&k2=v2& in the map's iteration order; values are UTF-8 URL-encoded
            // with null becoming empty, while keys are used as given.
            String paramString = url + "?";

            for (String key : params.keySet()) {
                String value = params.get(key);
                value = value == null ? "" : value;
                paramString = String.format("%s%s&", paramString, key + "=" + URLEncoder.encode(value, "UTF-8"));
            }
            // 去掉最后一个&或?
            final String requestUrl = paramString.substring(0, paramString.length() - 1);

            // Everything after the base URL and its ?, e.g. page_no=2; with no parameters, min
            // clamps the index to the end and the result is an empty string.
            String pureUrl = requestUrl.substring(Math.min(url.length()+1, requestUrl.length()));

            if (requestListener != null) {
                tag = requestListener.getClass();
            } else {
                tag = null;
            }

            Call call = buildCall(tag, requestUrl, timeFromNow,pureUrl, url);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp reports a cancelled call as an IOException with message Canceled;
                    // such calls end with no callback, so the listener sees neither onError nor
                    // onSuccess.
                    if (e != null
                            && TextUtils.equals("Canceled", e.getMessage())) {
                        // 请求被取消时不回调
                        return;
                    }

                    if (requestListener != null) {
                        ResponseBean responseBean = new ResponseBean();
                        //### 别动！
                        responseBean.setUrl(requestUrl);
                        responseBean.setActionId(actionId);
                        responseBean.setRequestListener(requestListener);
                        responseBean.setResult(e.getMessage());

                        // observeOn moves delivery to the main thread, where onError gets the
                        // exception message as its result.
                        Observable.just(responseBean)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(errorConsumer);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // onResponse fires for any HTTP status, so 4xx and 5xx replies also reach
                    // onSuccess with their body.
                    if (requestListener != null) {
                        ResponseBean responseBean = new ResponseBean();
                        //### 别动！
                        responseBean.setUrl(requestUrl);
                        responseBean.setActionId(actionId);
                        responseBean.setRequestListener(requestListener);
                        // string() reads and closes the body here on the OkHttp thread, so the
                        // listener only receives the text.
                        responseBean.setResult(response.body().string());
                        responseBean.setHeader(HttpRequestUtils.headersToMap(response.headers()));
                        Observable.just(responseBean)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(successConsumer);
                    }
                }
            });

            // 异步压栈之后再做通知
            if (requestListener != null) {
                // Posted after enqueue; the bean carries only the listener, which
                // RequestStartConsumer uses to call onRequest.
                ResponseBean responseBean = new ResponseBean();
                responseBean.setRequestListener(requestListener);
                Observable.just(responseBean)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(requestConsumer);
            }

        } catch (UnsupportedEncodingException e) {
            // Reached if UTF-8 encoding is rejected; the error then reports the base url, not the
            // built one.
            if (requestListener != null) {
                ResponseBean responseBean = new ResponseBean();
                ////### 别动！
                responseBean.setUrl(url);
                responseBean.setActionId(actionId);
                responseBean.setRequestListener(requestListener);
                responseBean.setResult(e.getMessage());
                Observable.just(responseBean)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(errorConsumer);
            }
        }

    }
    /**
     *    同步请求
     */
    public Response executeSync(Request request) throws IOException {
        // Uses plainClient, so no cache, cache rewrite, host rewrite or logging applies; the
        // caller owns the returned Response and must close it.
        return plainClient.newCall(request).execute();
    }

    /**
     * Each consumer runs on the main thread and forwards the bean's fields to the matching
     * listener method; request only builds beans when a listener exists, so getRequestListener is
     * non-null here.
     */
    private class SuccessConsumer implements Consumer<ResponseBean> {

        @Override
        public void accept(ResponseBean responseBean) throws Exception {

            responseBean.getRequestListener().onSuccess(responseBean.getResult(),
                    responseBean.getHeader(), responseBean.getUrl(),
                    responseBean.getActionId());
        }
    }

    private class ErrorConsumer implements Consumer<ResponseBean> {

        @Override
        public void accept(ResponseBean responseBean) throws Exception {
            responseBean.getRequestListener().onError(responseBean.getResult(),
                    responseBean.getUrl(),responseBean.getActionId());
        }
    }

    private class RequestStartConsumer implements Consumer<ResponseBean> {
        @Override
        public void accept(ResponseBean responseBean) throws Exception {
            responseBean.getRequestListener().onRequest();
        }
    }

    private NetworkClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Proxies are bypassed unless Config.IS_PROXY_ENABLE is set.
        if (!Config.IS_PROXY_ENABLE) {
            // 清除所有Proxy
            builder.proxy(Proxy.NO_PROXY);
        }

        // The singleton reads the application context on first use, so AppContextHolder must hold
        // a context before getInstance is first called.
        File sd = new File(AppContextHolder.getInstance().getContext().getCacheDir(), "HttpCache2");
        // 100 MB, that is 104,857,600 bytes of disk cache.
        long cacheSize = 100 * 1024 * 1024;

        Cache cache = new Cache(sd, cacheSize);
        builder.cache(cache);
        // Application interceptors run in the order added: cache rewrite, host rewrite, logging,
        // then timeout.
        builder.addInterceptor(cacheInterceptor);
        builder.addNetworkInterceptor(cacheInterceptor);
        builder.addInterceptor(new HostRewriteInterceptor());
        connectInterceptor = new LoggingInterceptor(true);
        builder.addInterceptor(connectInterceptor);
        builder.addInterceptor(new TimeoutInterceptor());
        builder.dns(OkHttpDns.getInstance());
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        // 10-second connect timeout, OkHttp's default read and write timeouts, and retry on
        // connection failure.
        client = builder
                .hostnameVerifier(NetworkClient::verifyHost)
                .retryOnConnectionFailure(true)
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .build();

        builder = new OkHttpClient.Builder();

        if (!Config.IS_PROXY_ENABLE) {
            // 清除所有Proxy
            builder.proxy(Proxy.NO_PROXY);
        }
        // The pool keeps up to 15 idle connections for 300 seconds; connect and read timeouts are
        // 60 seconds each.
        builder.connectionPool(new ConnectionPool(15, 300 * 1000, TimeUnit.MILLISECONDS))
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .dns(OkHttpDns.getInstance())
                .protocols(Collections.singletonList(Protocol.HTTP_1_1));
        plainClient = builder.build();

        // Created last; request hands these to each callback, so they must be set before the first
        // call.
        successConsumer = new SuccessConsumer();
        errorConsumer = new ErrorConsumer();
        requestConsumer = new RequestStartConsumer();
    }
}
