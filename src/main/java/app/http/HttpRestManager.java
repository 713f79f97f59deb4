/*
 * Builds one process-wide OkHttp client and Retrofit instance that every API service comes from,
 * and keeps the current account user handed in through account callbacks. Application interceptors
 * run in the order added: token refresh, cache control, common parameters, signing, host rewrite,
 * then logging. So the signature covers a query or body that already holds the common parameters,
 * and it is computed before hosts change. The same cache-control interceptor is also installed as
 * a network interceptor, where its response header rewrite decides what the disk cache stores.
 */
package app.http;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.eltalix.connect.LoggingInterceptor;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.DebugLog;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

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

import app.account.AccountListener;
import app.account.UserInfo2;
import app.common.AppContextHolder;
import app.common.GsonHolder;
import app.common.NetworkUtils;
import retrofit.gson.DefaultGsonFactory;
import com.eltalix.yanxishe.httpclient.OkHttpDns;
import com.eltalix.connect.fix.NoSSLv3Factory;

public class HttpRestManager implements AccountListener {

    // 在替换默认校验器之前保存系统自带的主机名校验器
    private static final HostnameVerifier PLATFORM_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    static {
        // This runs after PLATFORM_HOSTNAME_VERIFIER is initialised, because static initialisers
        // run in text order. The new default verifier delegates to that saved one; capturing it
        // after the replacement would make the lambda call itself.
        HttpsURLConnection.setDefaultSSLSocketFactory(new NoSSLv3Factory());
        HttpsURLConnection.setDefaultHostnameVerifier((hostname1, session) -> trustAnyHostname(hostname1, session));
    }

    /**
     * Current user, replaced by each login, activation, refresh or account switch callback and
     * cleared to null on logout; read through getListener.
     */
    private UserInfo2 listener;

    private LoggingInterceptor connectHandler;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;

    private Interceptor paramInterceptor = chain -> {
        return injectCommonParams(chain);
    };

    private Interceptor signInterceptor = chain -> {
        return signRequest(chain);
    };

    /**
     * Merges params into a JSON object body without overwriting keys the body already has, e.g.
     * body {"a":1} with {a:"x", t:"5"} gives {"a":1,"t":"5"}; an empty body starts from {}.
     * Returns null on any exception, such as a body that is a JSON array, and the caller then
     * keeps the original body.
     */
    private String addCommonParams(Map<String, String> params, String oriParamsStr) {
        try {
            JsonObject oriParams = null;
            if (!TextUtils.isEmpty(oriParamsStr)) {
                oriParams = GsonHolder.getGson().fromJson(oriParamsStr, JsonObject.class);
            }

            if (oriParams == null) {
                oriParams = new JsonObject();
            }
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (!oriParams.has(entry.getKey())) {
                        oriParams.addProperty(entry.getKey(), entry.getValue());
                    }
                }
            }
            return GsonHolder.getGson().toJson(oriParams);
        } catch (Exception e) {
            DebugLog.reportThrowableTagged("HttpRestManager","请求添加公参错误",e);
        }
        return null;
    }

    public static HttpRestManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The instance is created on the first getInstance call, after HttpRestManager's own static
     * state, including cacheInterceptor, is initialised.
     */
    private static class SingletonHolder {
        private static HttpRestManager instance = new HttpRestManager();
    }

    private HttpRestManager() {

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        if (!Config.IS_PROXY_ENABLE) {
            okHttpBuilder.proxy(Proxy.NO_PROXY);//设置不走代理流程
        }
        File cacheDir = new File(AppContextHolder.getInstance().getContext().getCacheDir(), "HttpCache");
        // Disk cache of 100 * 1024 * 1024 = 104,857,600 bytes in the HttpCache folder under the
        // app cache directory.
        okHttpBuilder.cache(new Cache(cacheDir, 100 * 1024 * 1024));
        okHttpBuilder.addInterceptor(new TokenRefreshInterceptor());
        okHttpBuilder.addInterceptor(cacheInterceptor);
        okHttpBuilder.addNetworkInterceptor(cacheInterceptor);
        //强制协议从http1.1进行
        okHttpBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        okHttpBuilder.addInterceptor(paramInterceptor);
        okHttpBuilder.addInterceptor(signInterceptor);

        okHttpBuilder.addInterceptor(new HostRewriteInterceptor());

        connectHandler = new LoggingInterceptor(false);
        okHttpBuilder.addInterceptor(connectHandler);

        // 添加dns解析器
        okHttpBuilder.dns(OkHttpDns.getInstance());

        // Connect timeout is 60 s, and write and read timeouts are 120 s. Despite the helper's
        // name, the client verifier delegates to the platform verifier.
        okHttpClient = okHttpBuilder.hostnameVerifier((hostname1, session) -> allowAnyHostname(hostname1, session)).retryOnConnectionFailure(true)
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(120 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(120 * 1000, TimeUnit.MILLISECONDS)
                .build();
        // Relative service paths resolve against the course host over https;
        // HostRewriteInterceptor may then change the host per environment.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(DefaultGsonFactory.createDefault())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://" + "course.learnapp.example")
                .build();
    }

    private static boolean allowAnyHostname(String hostname, SSLSession session) {
        return PLATFORM_HOSTNAME_VERIFIER.verify(hostname, session);
    }

    private static boolean trustAnyHostname(String hostname, SSLSession session) {
        return PLATFORM_HOSTNAME_VERIFIER.verify(hostname, session);
    }

    /**
     * Goes through getInstance, so every call uses the singleton's Retrofit.
     */
    public <T> T createService(Class<T> clz) {
        return getInstance().retrofit.create(clz);
    }

    /**
     * Static, so it exists before the constructor adds it; the instance interceptor fields above
     * are initialised before the constructor body runs.
     */
    private static Interceptor cacheInterceptor = chain -> {
        return applyCacheControl(chain);
    };

    /**
     * For GET, appends each common parameter whose name is not already in the query, so a value
     * the caller set wins. For POST, changes only bodies whose content subtype is json, merging
     * timestamped common parameters into the body and resending it as application/json;
     * charset=utf-8. Other methods and bodies pass unchanged.
     */
    private Response injectCommonParams(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> commonParams = HttpRequestUtils.getCommonParams();
        if (request.method().equals("GET")) {
            HttpUrl url = request.url();
            Set<String> apiQueryParams = url.queryParameterNames();
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, String> paramsEntry : commonParams.entrySet()) {
                if (!apiQueryParams.contains(paramsEntry.getKey())) {
                    builder.addQueryParameter(paramsEntry.getKey(), paramsEntry.getValue());
                }
            }
            Request newRequest = request.newBuilder().url(builder.build()).build();
            request = newRequest;
        } else if (request.method().equals("POST")) {
            // 当前只有post json这种格式加了公参
            if (request != null && request.body() != null
                    && request.body().contentType() != null && "json".equals(request.body().contentType().subtype())) {
                RequestBody requestBody = request.body();

                Buffer buffer = new Buffer();
                // Copies the body into a buffer to read it as UTF-8 text; if merging fails, the
                // original body object is still sent.
                requestBody.writeTo(buffer);
                String oriParams = buffer.readUtf8();

                request.url().encodedPath();

                Map<String, String> commonParamsAndTimeStamp = HttpRequestUtils.getParamsWithTimestamp();
                String newParams = addCommonParams(commonParamsAndTimeStamp, oriParams);
                if (!TextUtils.isEmpty(newParams)) {
                    RequestBody assetsBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), newParams);
                    Request newRequest = request.newBuilder().post(assetsBody).build();
                    request = newRequest;
                }
            }
        }
        return chain.proceed(request);
    }

    /**
     * Adds signing headers through HttpRequestUtils.addHeaders. GET uses the encoded query and
     * path (passing 1), and non-form JSON POST uses the body text and path (passing 2); other
     * requests are not signed.
     */
    private static Response signRequest(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request.method().equals("GET")) {
            // encodedQuery is null when the URL has no query.
            String params = request.url().encodedQuery();
            String paramPath = request.url().url().getPath();
            Request.Builder builder = request.newBuilder();
            HttpRequestUtils.addHeaders(builder, AppContextHolder.getInstance().getContext(), params, paramPath, 1);
            request = builder.build();
        } else if (request.method().equals("POST")) {
            if (request != null && !(request.body() instanceof FormBody)
                    && request.body() != null && request.body() != null
                    && request.body().contentType() != null && "json".equals(request.body().contentType().subtype())) {
                RequestBody requestBody = request.body();
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                String requestBodyStr = buffer.readUtf8();

                String pathStr = request.url().url().getPath();
                Request.Builder builder = request.newBuilder();
                HttpRequestUtils.addHeaders(builder, AppContextHolder.getInstance().getContext(), requestBodyStr, pathStr, 2);
                request = builder.build();
            }
        }

        return chain.proceed(request);
    }

    private static Response applyCacheControl(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request.method().equals("GET")) {
            String cacheControls = request.cacheControl().toString();
            //判断有无网络
            if (NetworkUtils.isNetworkConnected()) {
                return chain.proceed(request)
                        .newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", TextUtils.isEmpty(cacheControls) ? "max-age=0" : cacheControls)
                        .build();
            } else {
                if (!TextUtils.isEmpty(cacheControls) && cacheControls.contains("max-age=0")) {
                    //不强制使用缓存
                } else {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }

            }
        }

        return chain.proceed(request);
    }

    @Override
    public void onLogout() {
        listener = null;
    }

    @Override
    public void onAccountSwitch(UserInfo2 oldListener, UserInfo2 newListener) {
        this.listener = newListener;
    }

    @Override
    public void onUserInfoRefresh(UserInfo2 newListener) {
        this.listener = newListener;
    }

    @Override
    public void onUserActivate(UserInfo2 newListener) {
        this.listener = newListener;
    }

    @Override
    public void onUserLogin(UserInfo2 newListener) {
        this.listener = newListener;
    }

    /**
     * Passes the token to the logging interceptor through addUrlFilter.
     */
    public void setToken(String token) {
        if (null != connectHandler) {
            connectHandler.addUrlFilter(token);
        }
    }

    public UserInfo2 getListener() {
        return listener;
    }

    /**
     * Exposes the same configured client, with all its interceptors and the cache, for calls made
     * outside Retrofit.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

}
