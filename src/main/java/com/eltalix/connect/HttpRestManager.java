/*
 * Owns the app's one Retrofit instance, built over an OkHttp client, and creates service proxies
 * from it. OkHttp runs application interceptors in the order added: cache policy, common
 * parameters, request headers, host rewriting, then logging. Headers are therefore computed over a
 * body that already holds the common parameters, and the log sees the rewritten URL. The cache
 * policy is also installed as a network interceptor over a 100 MB disk cache. The class also
 * tracks the current IUser through account lifecycle callbacks.
 */
package com.eltalix.connect;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.college.user.IAccountLifeCycleListener;
import com.eltalix.college.user.IUser;
import com.eltalix.yanxishe.httpclient.OkHttpDns;
import com.eltalix.connect.fix.NoSSLv3Factory;
import com.eltalix.connect.gson.HDConverterFactory;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLog;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpRestManager implements IAccountLifeCycleListener {
    private Retrofit retrofit;
    /**
     * Set by the account callbacks below; null until one of them supplies a user, and again after
     * logout.
     */
    private IUser user;
    private Interceptor commonParamsInterceptor;
    private Interceptor requestParamsInterceptor;
    /**
     * Static because it is built in the static block from a static method, before any instance
     * exists.
     */
    private static Interceptor cacheInterceptor;
    private LoggingInterceptor loggingInterceptor;

    static {
        // Sets the process-wide default for connections opened through HttpsURLConnection.
        HttpsURLConnection.setDefaultSSLSocketFactory(new NoSSLv3Factory());
        cacheInterceptor = HttpRestManager::applyCachePolicy;
    }

    @Override
    public void onLogout() {
        // Logout clears the user; every other account event replaces it with the new one.
        user = null;
    }

    @Override
    public void onAccountSwitched(IUser oldUser, IUser newUser) {
        user = newUser;
    }

    @Override
    public void onLogin(IUser newUser) {
        user = newUser;
    }

    @Override
    public void onUserInfoRefreshed(IUser newUser) {
        user = newUser;
    }

    @Override
    public void onUserActivated(IUser newUser) {
        user = newUser;
    }

    private static class InstanceHolder {
        private static HttpRestManager instance = new HttpRestManager();
    }

    public static HttpRestManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 添加日志打印的url过滤
     *
     * @param filter
     */
    public void setLogTag(String filter) {
        if (loggingInterceptor != null) {
            loggingInterceptor.addUrlFilter(filter);
        }
    }

    /**
     * @param serviceClass
     * @param <T>
     * @return
     */
    public <T> T createService(Class<T> serviceClass) {
        // Always goes through the singleton's Retrofit; Retrofit.create builds a new dynamic proxy
        // on each call.
        HttpRestManager instance = getInstance();
        return instance.retrofit.create(serviceClass);
    }

    /** {@link #createService} under the older screens' name. */
    public <T> T create(Class<T> serviceClass) {
        return createService(serviceClass);
    }

    /**
     * 添加公共参数：GET加到query中，json类型的POST加到body中，已有的参数不覆盖。
     *
     * @param chain
     * @return
     * @throws IOException
     */
    private Response addCommonParams(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // For GET only keys missing from the query are added: with query "a=1" and parameters a=2
        // and b=3, just "b=3" is appended.
        Map<String, String> params = HttpUtils.getCommonParams();
        if (originalRequest.method().equals("GET")) {
            HttpUrl url = originalRequest.url();
            Set<String> paramsName = url.queryParameterNames();
            HttpUrl oldUrl = url;
            HttpUrl.Builder newUrlBuilder = oldUrl.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!paramsName.contains(entry.getKey())) {
                    newUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            Request.Builder oldRequestBuilder = originalRequest.newBuilder();
            originalRequest = oldRequestBuilder.url(newUrlBuilder.build()).build();
        } else if (originalRequest.method().equals("POST") && originalRequest.body() != null && originalRequest.body() != null && originalRequest.body().contentType() != null && "json".equals(originalRequest.body().contentType().subtype())) {
            // 只有json类型的body才添加公共参数
            Buffer buffer = new Buffer();
            originalRequest.body().writeTo(buffer);
            String oldBodyJson = buffer.readUtf8();
            originalRequest.url().encodedPath();

            // JSON POST bodies get the map from getParamsWithTimestamp, not the one used for GET.
            String newBodyJson = appendCommonParams(HttpUtils.getParamsWithTimestamp(), oldBodyJson);
            // A null or empty result, when the body cannot be merged, leaves the original request
            // unchanged.
            if (!TextUtils.isEmpty(newBodyJson)) {
                Request.Builder oldRequestBuilder = originalRequest.newBuilder();
                // The rebuilt body always carries "application/json; charset=utf-8", whatever JSON
                // media type the original had.
                originalRequest = oldRequestBuilder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), newBodyJson)).build();
            }
        }
        // Other methods, and POST bodies that are not JSON, go on unchanged.
        return chain.proceed(originalRequest);
    }

    /**
     * 根据请求参数添加请求头
     *
     * @return
     */
    private static Response addRequestParams(Interceptor.Chain chain) throws IOException {
        // Headers come from HttpUtils.addHeaders using the payload and path, with 1 for a GET
        // query and 2 for a JSON POST body; other requests pass through unchanged.
        Request originalRequest = chain.request();
        if (originalRequest.method().equals("GET")) {
            String payloadContent = originalRequest.url().encodedQuery();
            String path = originalRequest.url().url().getPath();
            Request.Builder builder = originalRequest.newBuilder();
            HttpUtils.addHeaders(builder, ApplicationContextHolder.getInstance().getApplication(), payloadContent, path, 1);
            Request request = builder.build();
            return chain.proceed(request);
        } else if (originalRequest.method().equals("POST")) {
            if (!(originalRequest.body() instanceof FormBody) && originalRequest.body() != null && originalRequest.body() != null && originalRequest.body().contentType() != null && "json".equals(originalRequest.body().contentType().subtype())) {
                Buffer buffer = new Buffer();
                originalRequest.body().writeTo(buffer);
                String payloadContent = buffer.readUtf8();
                String path = originalRequest.url().url().getPath();
                Request.Builder builder = originalRequest.newBuilder();
                HttpUtils.addHeaders(builder, ApplicationContextHolder.getInstance().getApplication(), payloadContent, path, 2);
                Request request = builder.build();
                return chain.proceed(request);
            }
        }

        return chain.proceed(originalRequest);
    }

    /**
     * Installed both as an application and as a network interceptor; only GET requests are
     * affected.
     */
    private static Response applyCachePolicy(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request.method().equals("GET")) {
            // Empty when the request carries no cache directives.
            String representation = request.cacheControl().toString();
            if (NetUtils.isNetworkConnected()) {
                Response responseOnNetworkSuccess = chain.proceed(request);
                Response newResponse = responseOnNetworkSuccess.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", TextUtils.isEmpty(representation) ? "max-age=0" : representation)
                        .build();
                return newResponse;
            } else {
                // 无网络时强制使用缓存
                if (TextUtils.isEmpty(representation) || !representation.contains("max-age=0")) {
                    // FORCE_CACHE answers only from the disk cache; OkHttp returns a 504 response
                    // when nothing is cached, while requests that say max-age=0 go to the network.
                    Request newRequest = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                    request = newRequest;
                }
            }
        }
        return chain.proceed(request);
    }

    /**
     * 把公共参数添加到json body中，不覆盖body原有的字段
     * @param commonParams
     * @param oldBodyJson
     * @return 出错时返回null
     */
    private String appendCommonParams(Map<String, String> commonParams, String oldBodyJson) {
        try {
            JsonObject bodyJson = null;
            // An empty body starts a new object holding only the common parameters.
            if (!TextUtils.isEmpty(oldBodyJson)) {
                bodyJson = HDSingleInstance.getGson().fromJson(oldBodyJson, JsonObject.class);
            }
            if (bodyJson == null) {
                bodyJson = new JsonObject();
            }
            if (null != commonParams) {
                for (Map.Entry<String, String> urlParamItem : commonParams.entrySet()) {
                    // Existing fields win: body {"a":1} with parameters a="x" and t="5" gives
                    // {"a":1,"t":"5"}.
                    if (!bodyJson.has(urlParamItem.getKey())) {
                        bodyJson.addProperty(urlParamItem.getKey(), urlParamItem.getValue());
                    }
                }
            }
            return HDSingleInstance.getGson().toJson(bodyJson);
        } catch (Exception e) {
            // A body that is not a JSON object fails here, is logged, and null makes the caller
            // keep the original request.
            KLog.logError("HttpRestManager", "请求添加公参错误", e);
        }
        return null;
    }

    private HttpRestManager() {
        commonParamsInterceptor = chain -> addCommonParams(chain);
        requestParamsInterceptor = chain -> addRequestParams(chain);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // NO_PROXY makes the client ignore any system proxy settings.
        if (!Config.IS_PROXY_ENABLE) {
            builder.proxy(Proxy.NO_PROXY);
        }

        // 硬盘缓存
        File httpCacheDirectory = new File(ApplicationContextHolder.getInstance().getApplication().getCacheDir(), "HttpCache");
        // 缓存大小100MB
        builder.cache(new Cache(httpCacheDirectory, 100 * 1024 * 1024));

        // Caches up to 100 MB of responses in the HttpCache folder of the app cache directory.
        builder.addInterceptor(cacheInterceptor);
        builder.addNetworkInterceptor(cacheInterceptor);
        // The client only offers HTTP/1.1.
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        // Added before the header interceptor so that headers are computed over the final
        // parameters.
        builder.addInterceptor(this.commonParamsInterceptor);
        builder.addInterceptor(this.requestParamsInterceptor);

        // Host rewriting comes after header computation, which uses only the path and payload.
        builder.addInterceptor(new HttpInterceptorForHostModify());
        // Added last so the log sees the request after every other rewrite.
        loggingInterceptor = new LoggingInterceptor(false);
        builder.addInterceptor(loggingInterceptor);

        builder.dns(OkHttpDns.getInstance());

        // Connect timeout is 60 seconds; reads and writes may take up to 120 seconds each.
        builder.retryOnConnectionFailure(true).
                connectTimeout(60 * 1000, TimeUnit.MILLISECONDS).
                writeTimeout(120 * 1000, TimeUnit.MILLISECONDS).
                readTimeout(120 * 1000, TimeUnit.MILLISECONDS);

        // Service paths resolve against the base URL given to Retrofit, whose host the rewrite
        // interceptor may still change per environment.
        OkHttpClient client = builder.build();

        //拿到Retrofit对象
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(HDConverterFactory.create2())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://course.school.example")
                .build();
    }

    /**
     * Returns the user from the most recent account event, or null.
     */
    public IUser getUser() {
        return user;
    }
}
