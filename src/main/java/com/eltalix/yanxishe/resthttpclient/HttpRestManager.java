/*
 * Builds the OkHttp and Retrofit setup that API services share through a lazily created singleton,
 * and defines the interceptors that act on each call. A cache rewriter runs at both application
 * and network level, a common-parameter injector adds shared parameters to GET and POST requests,
 * and a logger reads and rebuilds each response body. Responses go to a 100 MiB disk cache in the
 * app's cache directory, and clearDiskCache hands that directory to FileUtils.deleteAllFile.
 * create returns services backed by Retrofit with Gson conversion and RxJava2 call adapters.
 */
package com.eltalix.yanxishe.resthttpclient;

import com.eltalix.yanxishe.restapi.IApiServiceConstant;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.fileutils.FileUtils;
import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.connect.HttpUtils;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.ToNumberPolicy;
import com.socks.library.KLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description: retrofit+okhttp 网络请求核心封装
 */
public class HttpRestManager {
    private static final String TAG = "RequestManagerlsf";




    private OkHttpClient client;
    private static final String CHARSET_UTF_8 = "UTF-8";
    private Retrofit retrofit;
    private static final long DEFAULT_KEEP_ALIVE_DURATION_MS = 5 * 60 * 1000l;
    /**
     * 10000 ms is used as the connect timeout below, so a connection attempt fails after 10
     * seconds.
     */
    private static final long TIMEOUT_COUNT = 10000l;
    private static final int TIME_OUT_CONNECTION = 60 * 1000;
    private static final int TIME_OUT_READ = 60 * 1000;

    /**
     * 使用单例模式
     */
    private HttpRestManager() {
        // Application interceptors run in the order they are added: cache rewriting, then common
        // parameters, then logging. The logged URL therefore already carries the common parameters.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置缓存
        File httpCacheDirectory = new File(ApplicationContextHolder.getInstance().getApplication().getCacheDir(), "HttpCache");
        // 100 × 1024 × 1024 = 104857600 bytes, which is 100 MiB of disk cache.
        final int DISK_CACHE_SIZE = 100 * 1024 * 1024;
        Cache cache = new Cache(httpCacheDirectory, DISK_CACHE_SIZE);
        builder.cache(cache);

        // Added twice. As an application interceptor, its offline branch can force a cache read.
        // As a network interceptor, its online branch rewrites the server's Cache-Control before
        // OkHttp decides what to store.
        builder.addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        builder.addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);

        // COMMON_PARAMS is an instance field, and field initializers run before this constructor
        // body, so it is already set here.
        builder.addInterceptor(COMMON_PARAMS);
        builder.addInterceptor(new LoggingInterceptor());
        client = builder
                .retryOnConnectionFailure(true)
                .connectTimeout(TIMEOUT_COUNT, TimeUnit.MILLISECONDS)
                .build();


        // Retrofit gets a second client built from the same builder, which by now also carries the
        // cache, interceptors, retry and connect timeout settings.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(IApiServiceConstant.HEADER_HOST_COURSE)
                .build();

    }


    /**
     * 获取实例
     */
    public static HttpRestManager getInstance() {
        return SingletonFactory.mRequestManager;
    }

    private static class SingletonFactory {
        private static HttpRestManager mRequestManager = new HttpRestManager();
    }


    //返回指定的service
    public <T> T create(Class<T> service) {
        // Each call makes a new Retrofit proxy for the given interface from the shared instance.
        return HttpRestManager.getInstance().retrofit.create(service);
    }

    /**
     * 清空磁盘缓存
     */
    public void clearDiskCache() {
        FileUtils.deleteAllFile(client.cache().directory());
    }


    /**
     * Builds a GET for url, tags it with cls when one is given, adds headers from HttpUtils and
     * asks for max-age of cacheTime seconds. For example, cacheTime 60 gives "max-age=60", which
     * the cache rewriter then copies into the response as "public ,max-age=60".
     */
    private Call getAndCache(Class cls, String url, int cacheTime) {

        Request.Builder mBuilder = new Request.Builder().url(url);
        if (cls != null) {
            mBuilder = mBuilder.tag(cls);
        }

        HttpUtils.addHeaderToRequest(mBuilder, ApplicationContextHolder.getInstance().getApplication());
        Request request = mBuilder
                .cacheControl(new CacheControl.Builder().maxAge(cacheTime, TimeUnit.SECONDS).build())
                .build();
        return client.newCall(request);
    }

    /**
     * URL substrings whose responses skip logging and the offline toast in LoggingInterceptor.
     */
    private String[] shieldUrl = new String[]{
            "get_current_question",
            "notify_user_online",
            "judge_login_another_device"
    };

    /**
     * 检验是否为不需要显示的请求
     */
    private boolean isShield(String requestUrl) {
        // True if any entry occurs anywhere in the URL, including its query string; the loop
        // checks every entry even after a match.
        boolean b = false;
        for (String temp : shieldUrl) {
            if (requestUrl.contains(temp)) {
                b = true;
            }
        }
        return b;
    }

    /**
     * 有网时改写缓存头，无网时强制使用缓存
     */
    private static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // Only GET requests are changed; other methods go straight to chain.proceed.
            if (request.method().equals("GET")) {
                // The request's own cache directives as text, for example "max-age=60".
                String cacheControl = request.cacheControl().toString();
                if (NetUtils.isNetworkConnected()) {
                    return chain.proceed(request).newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", "public ," + cacheControl)
                            .build();
                } else {
                    // When offline, unless the request demanded max-age=0, it is rewritten to
                    // FORCE_CACHE, so OkHttp answers only from the cache and returns a 504 when
                    // nothing is stored.
                    if (!cacheControl.equals("max-age=0")) {
                        request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                    }
                }
            }
            return chain.proceed(request);
        }
    };
    /**
     * 统一添加通用的请求参数
     */
    private Interceptor COMMON_PARAMS = new Interceptor() {
        // Reads JSON bodies with numbers kept as written, so an integer is not sent back as a
        // double.
        private final Gson bodyGson = HDSingleInstance.getGson().newBuilder()
                .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Map<String, String> params = HttpUtils.addToGet();
            if (request.method().equals("GET")) {
                HttpUrl.Builder urlBuilder = request.url().newBuilder();
                // addQueryParameter appends rather than replaces, so a name already in the URL
                // appears twice.
                for (Map.Entry<String, String> temp : params.entrySet()) {
                    urlBuilder.addQueryParameter(temp.getKey(), temp.getValue());
                }
                request = request.newBuilder().url(urlBuilder.build()).build();
            } else if (request.method().equals("POST")) {
                new FormBody.Builder();
                // Form bodies, bodies with other content types and requests other than GET and
                // POST pass through unchanged.
                if (request.body() instanceof FormBody) {
                    // 表单请求不追加参数
                } else if (request.body() != null && (request.body().contentType() == null
                        || "json".equals(request.body().contentType().subtype()))) {
                    Buffer buffer = new Buffer();
                    request.body().writeTo(buffer);

                    // JSON object bodies are read into a map. The common parameters overwrite
                    // keys of the same name, and the result is re-sent as UTF-8 JSON.
                    String oldParamsStr = buffer.readUtf8();
                    String trimmed = oldParamsStr.trim();
                    // Only a JSON object or an empty body is merged; arrays and other JSON go out
                    // as they were. For example, the body {"page":2} with a common parameter v=1
                    // becomes one object holding both page 2 and v "1".
                    if (trimmed.isEmpty() || trimmed.startsWith("{")) {
                    Map<String, String> oldParams = bodyGson.fromJson(oldParamsStr, HashMap.class);
                    // Gson returns null for an empty body, so the new body holds only the common
                    // parameters.
                    if (oldParams == null) {
                        oldParams = new HashMap();
                    }
                    oldParams.putAll(params);
                    // The map is written with the shared Gson, and the new body is declared
                    // application/json even if the original had no content type.
                    String newParamStr = HDSingleInstance.getGson().toJson(oldParams);
                    request = request.newBuilder().post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), newParamStr)).build();
                    }
                }

            }
            return chain.proceed(request);
        }
    };


    /**
     * Logs the final URL and JSON body of each response that is not on the shield list.
     */
    private class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            Response response = chain.proceed(request);
            //重构response
            if (!isShield(response.request().url().toString())) {
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.toastShort("网络连接中断，请检查网络后重试");
                }

                // string() consumes the body, so a new body is built from the same text and
                // content type; returning the original response would hand the caller a body that
                // has already been read.
                String responseStr = response.body().string();
                KLog.i("url", response.request().url().toString());
                KLog.json("json", responseStr);

                response = response.newBuilder()
                        .body(ResponseBody.create(response.body().contentType(), responseStr))
                        .build();
                return response;
            } else {
                return response;
            }
        }
    }

}
