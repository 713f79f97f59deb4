/*
 * Builds the app's single OkHttp client and Retrofit instance, with a 100 MiB disk cache under the
 * app cache directory, HttpDns-based name lookup and a chain of interceptors. A request passes the
 * cache-rewrite interceptor, then the common-parameter interceptor, which merges
 * HttpUtils.addToGet() values into GET queries or JSON POST bodies, then the host-modify and
 * logging interceptors; the cache-rewrite interceptor runs once more as a network interceptor.
 * Service interfaces come from create(), which goes through the lazily built singleton. The first
 * getInstance() call needs ApplicationContextHolder to already hold the application, because the
 * constructor reads its cache directory.
 */
package com.eltalix.yanxishe.httpclient;

import android.text.TextUtils;

import com.eltalix.yanxishe.R;
import com.eltalix.connect.HttpInterceptorForHostModify;
import com.eltalix.connect.fix.NoSSLv3Factory;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.connect.HttpUtils;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.fileutils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.ToNumberPolicy;
import com.socks.library.KLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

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

public class HttpRestManager {

    // 连接超时（毫秒）
    private static final long TIMEOUT_COUNT = 50 * 1000L;
    private Retrofit retrofit;
    /**
     * Used by getAndCache and clearDiskCache; Retrofit gets its own client built from the same
     * builder.
     */
    private OkHttpClient client;
    /**
     * Static so the static initializer can create it once before any instance exists; each
     * instance registers it as both an application and a network interceptor.
     */
    private static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR;


    /**
     * 公共参数
     */
    private Interceptor COMMON_PARAMS = new Interceptor() {

        // Reads JSON bodies with numbers kept as written, so an integer is not sent back as a
        // double.
        private final Gson bodyGson = HDSingleInstance.getGson().newBuilder()
                .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Common parameters are fetched again for every request; methods other than GET and
            // POST pass through unchanged.
            Map<String, String> commonParam = HttpUtils.addToGet();
            if (request.method().equals("GET")) {
                HttpUrl.Builder builder = request.url().newBuilder();
                for (Map.Entry<String, String> entry : commonParam.entrySet()) {
                    // addQueryParameter appends, so a key already present in the URL ends up twice
                    // rather than being replaced.
                    builder.addQueryParameter(entry.getKey(), entry.getValue().toString());
                }
                request = request.newBuilder().url(builder.build()).build();
            } else if (request.method().equals("POST")) {
                FormBody.Builder FormBody = new FormBody.Builder();
                // Form bodies are left as they are; a request with no body fails the instanceof
                // check below and is sent unchanged.
                if (!(request.body() instanceof FormBody)) {
                    if (request.body() instanceof RequestBody) {
                        Buffer buffer = new Buffer();
                        // The whole body is copied into memory and read as UTF-8 text, so this
                        // branch expects the body to be a JSON object.
                        request.body().writeTo(buffer);
                        String oldParamsJson = buffer.readUtf8();

                        @SuppressWarnings({"unchecked",})
                        Map<String, Object> oldParamMap = bodyGson.
                                fromJson(oldParamsJson, HashMap.class);
                        // Gson returns null for an empty body, so an empty POST still gets a JSON
                        // object that holds only the common parameters.
                        if (null == oldParamMap) {
                            oldParamMap = new HashMap<>();
                        }
                        // putAll lets a common parameter overwrite a body field with the same
                        // name; for example {"id":5} merged with {"k":"v"} becomes
                        // {"id":5,"k":"v"}.
                        oldParamMap.putAll(commonParam);
                        String newJsonValue = HDSingleInstance.getGson().toJson(oldParamMap);
                        KLog.json(newJsonValue);
                        // The rebuilt body is always typed as UTF-8 JSON, whatever the original
                        // content type was.
                        RequestBody newRequestBody = RequestBody.create(MediaType
                                .parse("application/json; charset=utf-8"), newJsonValue);
                        request = request.newBuilder().post(newRequestBody).build();
                    }
                }
            }
            return chain.proceed(request);
        }
    };


    /**
     * 打印请求日志的拦截器
     */
    private class LoggingInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // As the last application interceptor it sees the request after the common parameters
            // and host changes, so the logged URL is the one actually sent.
            Response response = chain.proceed(chain.request());
            if (!isShield(response.request().url().toString())) {
                // The offline toast is shown only for URLs that are not shielded, and only after a
                // response has come back.
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.toastShort(R.string.net_interrupt);
                }

                // string() consumes the body, which can be read once, so a fresh body is built
                // from the same text below; without that, callers could no longer read the
                // response.
                String content = response.body().string();
                KLog.i("url", response.request().url().toString());
                // Bodies containing the 404 text are logged as errors instead of being
                // pretty-printed as JSON.
                if (content.contains("404: Not Found")) {
                    KLog.e(content);
                } else {
                    KLog.json("json", content);
                }
                response = response.newBuilder().body(ResponseBody.create(response
                        .body().contentType(),
                        content)).build();
            }
            return response;
        }

    }

    // 不打印日志的接口
    private String[] shieldUrl = {"notify_user_online", "judge_login_another_device"};

    /**
     * Substring match against the full URL; it returns true if any shielded entry occurs anywhere
     * in it.
     */
    private boolean isShield(String url) {
        boolean isShield = false;
        for (String temp : shieldUrl) {
            if (url.contains(temp)) {
                isShield = true;
            }
        }
        return isShield;
    }

    static {
        // Sets the process-wide default for HttpsURLConnection users; the OkHttp client configured
        // in the constructor does not read this setting.
        HttpsURLConnection.setDefaultSSLSocketFactory(new NoSSLv3Factory());
        REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // Only GET requests get their cache behaviour rewritten; every other method goes
                // straight on.
                if (request.method().equals("GET")) {
                    String cacheControl = request.cacheControl().toString();
                    if (NetUtils.isNetworkConnected()) {
                        // 有网络时 未指定缓存策略则缓存超时时间为0秒
                        Response response = chain.proceed(request);
                        return response.newBuilder().removeHeader("Pragma").header("Cache-Control",
                                TextUtils.isEmpty(cacheControl) ? "max-age=0" : cacheControl).build();
                    } else {
                        // 无网络时，允许缓存的请求强制读取缓存
                        if (!TextUtils.isEmpty(cacheControl) && (!cacheControl.contains("max-age=0"))) {
                            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                        }
                    }
                }
                return chain.proceed(request);
            }
        };
    }

    private HttpRestManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        File httpCacheDirectory = new File(ApplicationContextHolder.getInstance()
                .getApplication().getCacheDir(), "HttpCache");
        Cache cache = new Cache(httpCacheDirectory, 100 * 1024 * 1024);
        builder.cache(cache);
        // Added twice: as an application interceptor it can force the offline cache before the
        // cache lookup, and as a network interceptor it rewrites server responses before the cache
        // stores them.
        builder.addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        builder.addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        // Application interceptors run in the order added, so the common parameters are already in
        // the request when host modification and logging see it.
        builder.addInterceptor(COMMON_PARAMS);
        builder.addInterceptor(new HttpInterceptorForHostModify());
        builder.addInterceptor(new LoggingInterceptor());

        // 通过 HttpDns 解析域名
        builder.dns(OkHttpDns.getInstance());


        // Retry and connect timeout are set on the shared builder, so the client that Retrofit
        // builds next has them too.
        client = builder.retryOnConnectionFailure(true).connectTimeout(TIMEOUT_COUNT, TimeUnit.MILLISECONDS).build();

        // builder.build() creates a second OkHttpClient with the same settings for Retrofit;
        // relative service paths resolve against HEADER_HOST_COURSE.
        retrofit = new Retrofit.Builder().client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(IApiServiceConstant.HEADER_HOST_COURSE)
                .build();
    }


    /**
     * Holder idiom: the JVM creates the instance on the first call, exactly once, under
     * class-initialization locking.
     */
    public static HttpRestManager getInstance() {
        return SingletonFactory.mRequestManager;
    }

    /**
     * Always uses the singleton's Retrofit, whichever instance it is called on.
     */
    public <T> T create(Class<T> service) {
        return getInstance().retrofit.create(service);
    }

    private static class SingletonFactory {
        private static HttpRestManager mRequestManager = new HttpRestManager();
    }


    /**
     * Passes the directory of the client's cache to FileUtils.deleteAllFile.
     */
    public void clearDiskCache() {
        FileUtils.deleteAllFile(client.cache().directory());
    }

    /**
     * 带缓存的 GET 请求
     */
    private Call getAndCache(Class tag, String url, int cache_maxAge) {
        // Builds an unexecuted Call on client; the optional tag is attached to the request, and
        // cache_maxAge in seconds becomes the Cache-Control that the cache-rewrite interceptor
        // copies onto the response.
        Request.Builder mBuilder = new Request.Builder().url(url);
        if (tag != null) {
            mBuilder = mBuilder.tag(tag);
        }
        // Common headers are added before the cache control and the build step.
        HttpUtils.addHeaderToRequest(mBuilder, ApplicationContextHolder.getInstance().getApplication());
        Request mRequest = mBuilder.cacheControl(
                new CacheControl.Builder().maxAge(cache_maxAge, TimeUnit.SECONDS).build()).build();
        return client.newCall(mRequest);
    }
}
