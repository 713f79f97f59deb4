/*
 * Singleton that runs asynchronous GET and POST requests and multipart uploads on one OkHttpClient
 * with a disk cache, plus blocking calls on a separate download client. Each async call's result
 * is packed into a ResponseBean and emitted through an Observable observed on the Android main
 * thread. One of three shared consumers then calls the listener's onRequest, onSuccess or onError
 * there. Requests are tagged with the listener's class, which cancelBatchReq matches to cancel
 * queued and running calls. Interceptors rewrite cache headers for GET, modify the host, and log
 * response bodies, except for URLs on the shield list.
 */
package com.eltalix.yanxishe.httpclient.old;

import android.text.TextUtils;

import com.eltalix.yanxishe.R;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.connect.HttpInterceptorForHostModify;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.httpclient.OkHttpDns;
import com.eltalix.connect.fix.NoSSLv3Factory;
import com.eltalix.connect.old.ResponseBean;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.fileutils.FileUtils;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求队列管理
 *
 */
public class RequestManager {
    /**
     * The 60 000 ms connect and read limits apply only to the download client.
     */
    private static final int TIME_OUT_CONNECTION = 1 * 60 * 1000;
    private static final int TIME_OUT_READ = 1 * 60 * 1000;
    /**
     * The 10 000 ms connect timeout applies to the main client. Its read timeout stays at OkHttp's
     * default.
     */
    private static final long TIMEOUT_COUNT = 10 * 1000;
    /**
     * Idle download connections are kept for 300 000 ms, which is five minutes.
     */
    private static final long DEFAULT_KEEP_ALIVE_DURATION_MS = 5 * 60 * 1000;
    private static final String TAG = "RequestManagerlsf";
    private static final String CHARSET_UTF_8 = "UTF-8";
    /**
     * isShield matches these as substrings of a URL. A match suppresses URL, request-JSON and
     * response-body logging, as well as the offline toast.
     */
    private String[] shieldUrl = {
            "get_current_question", "notify_user_online", "judge_login_another_device"
    };
    private OkHttpClient client;
    private OkHttpClient okDownloadHttpClient;

    static {
        // Runs once when the class loads. It replaces the default SSL socket factory for every
        // HttpsURLConnection in the process.
        HttpsURLConnection.setDefaultSSLSocketFactory(new NoSSLv3Factory());
    }

    private RequestManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The cache lives in "HttpCache2" under the app cache directory, capped at 100*1024*1024 =
        // 104 857 600 bytes.
        final File httpCacheDirectory = new File(ApplicationContextHolder.getInstance()
                .getApplication().getCacheDir(), "HttpCache2");
        Cache cache = new Cache(httpCacheDirectory, 100 * 1024 * 1024);
        builder.cache(cache);
        // The same interceptor is used twice. At application level it can force cache reads while
        // offline. At network level it rewrites Cache-Control on fresh responses before OkHttp
        // stores them.
        builder.addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        builder.addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        builder.addInterceptor(new HttpInterceptorForHostModify());
        builder.addInterceptor(new LoggingInterceptor());
        builder.dns(OkHttpDns.getInstance());
        // Connection failures are retried, and everything not set here keeps OkHttp defaults.
        client = builder
                .retryOnConnectionFailure(true)
                .connectTimeout(TIMEOUT_COUNT, TimeUnit.MILLISECONDS)
                .build();

        // The download client has none of the main client's interceptors or cache. Its pool keeps
        // up to 15 idle connections.
        okDownloadHttpClient = new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(15, DEFAULT_KEEP_ALIVE_DURATION_MS, TimeUnit.MILLISECONDS))
                .connectTimeout(TIME_OUT_CONNECTION, TimeUnit.MILLISECONDS)
                .readTimeout(TIME_OUT_READ, TimeUnit.MILLISECONDS)
                .dns(OkHttpDns.getInstance())
                .build();

        // These fields are declared without initializers further down, so these assignments are
        // not overwritten after the constructor runs.
        mSuccessConsumer = new SuccessConsumer();
        mErrorConsumer = new ErrorConsumer();
        mRequestConsumer = new RequestConsumer();
    }

    /**
     * A holder class creates the instance on the first call, and JVM class initialization makes
     * that creation happen once.
     */
    public static RequestManager getInstance() {
        return SingletonFactory.mRequestManager;
    }

    public void get(final String url, Map<String, String> params, final RequestListener requestListener, final int actionId) {
        get(url, params, requestListener, actionId, 0);
    }

    /**
     * params must not be null, and null values become empty strings. For example, url "u" with {k:
     * "a b"} builds "u?k=a+b&" and then trims it to "u?k=a+b". cache_maxAge is in seconds and
     * feeds max-age.
     */
    public void get(final String url, Map<String, String> params, final RequestListener requestListener, final int actionId, int cache_maxAge) {
        try {
            String result = url + "?";
            for (String key : params.keySet()) {
                String s = params.get(key);
                if (s == null) {
                    s = "";
                }
                String tep = key + "=" + URLEncoder.encode(s, CHARSET_UTF_8);
                result += tep + "&";
            }
            // Drops the trailing "&", or the lone "?" when params is empty, leaving just the URL.
            result = result.substring(0, result.length() - 1);
            final String callBackUrl = result;
            if (!isShield(callBackUrl)) {
                KLog.i("url", callBackUrl);
            }
            // The listener's class becomes the request tag, which cancelBatchReq matches later.
            Call call = getAndCache(requestListener == null ? null : requestListener.getClass(), result, cache_maxAge);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A call cancelled through cancelBatchReq fails with "Canceled", and it is
                    // dropped so the listener hears nothing.
                    if (e != null && TextUtils.equals("Canceled", e.getMessage())) {
                        return;
                    }
                    if (requestListener != null) {
                        ResponseBean mBean = new ResponseBean();
                        mBean.setUrl(callBackUrl);
                        mBean.setActionId(actionId);
                        mBean.setRequestListener(requestListener);
                        mBean.setResult(e.getMessage());

                        // OkHttp calls back on a worker thread, so the error is re-emitted on the
                        // main thread before the listener sees it.
                        Observable.just(mBean)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(mErrorConsumer);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (requestListener != null) {
                        ResponseBean mBean = new ResponseBean();
                        mBean.setUrl(callBackUrl);
                        mBean.setActionId(actionId);
                        mBean.setRequestListener(requestListener);
                        // The whole body is read into a string on the worker thread. The string()
                        // call also closes the body.
                        mBean.setResult(response.body().string());
                        mBean.setHeader(HttpUtils.decodeHeader(response.headers()));

                        Observable.just(mBean)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(mSuccessConsumer);
                    } else {
                        // Without a listener, nobody reads the body, so the response is closed
                        // here to free its connection.
                        response.close();
                    }
                }
            });
            // onRequest is posted only after the call is enqueued, and it also goes through the
            // main thread.
            if (requestListener != null) {
                ResponseBean mBean = new ResponseBean();
                mBean.setRequestListener(requestListener);

                Observable.just(mBean)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(mRequestConsumer);
            }
        } catch (UnsupportedEncodingException e) {
            if (requestListener != null) {
                ResponseBean mBean = new ResponseBean();
                mBean.setUrl(url);
                mBean.setActionId(actionId);
                mBean.setRequestListener(requestListener);
                mBean.setResult(e.getMessage());

                Observable.just(mBean)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(mErrorConsumer);
            }
        }
    }

    /**
     * data is serialized to JSON and sent as the body with an application/json UTF-8 content type.
     */
    public void post(final String url, final Object data, final RequestListener requestListener, final int actionId) {
        String json = GsonUtils.getInstance().entityToJson(data);
        if (!isShield(url)) {
            KLog.json(json);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        postTo(url, requestListener, actionId, body);
    }

    /**
     * Shared by post and upFile. Failures, responses and onRequest are delivered just as in get,
     * but no cache-control is set.
     */
    private void postTo(final String url, final RequestListener requestListener, final int actionId, RequestBody body) {
        Request.Builder mBuilder = new Request.Builder()
                .url(url)
                .post(body);
        if (requestListener != null) {
            mBuilder = mBuilder.tag(requestListener.getClass());
        }

        // Adds the app's common headers before the request is built.
        HttpUtils.addHeaderToRequest(mBuilder, ApplicationContextHolder.getInstance().getApplication());
        Request request = mBuilder.build();
        Call mCall = client.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (e != null && TextUtils.equals("Canceled", e.getMessage())) {
                    return;
                }

                if (requestListener != null) {
                    ResponseBean mBean = new ResponseBean();
                    mBean.setUrl(url);
                    mBean.setActionId(actionId);
                    mBean.setRequestListener(requestListener);
                    mBean.setResult(e.getMessage());

                    Observable.just(mBean)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(mErrorConsumer);
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                if (requestListener != null) {
                    ResponseBean mBean = new ResponseBean();
                    mBean.setUrl(url);
                    mBean.setActionId(actionId);
                    mBean.setRequestListener(requestListener);
                    mBean.setResult(response.body().string());
                    mBean.setHeader(HttpUtils.decodeHeader(response.headers()));

                    Observable.just(mBean)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(mSuccessConsumer);
                } else {
                    response.close();
                }
            }
        });
        if (requestListener != null) {
            ResponseBean mBean = new ResponseBean();
            mBean.setRequestListener(requestListener);

            Observable.just(mBean)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mRequestConsumer);
        }
    }

    /**
     * Runs synchronously on the download client, so it blocks the calling thread. The caller owns
     * the returned response and must close it.
     */
    public Response newCall(final Request request) throws IOException {
        return okDownloadHttpClient.newCall(request).execute();
    }

    /**
     * Sends the file at path uri as a multipart form with a fixed "p" field and a "file" part of
     * type application/octet-stream.
     */
    void upFile(String url, String uri, final RequestListener requestListener, final int actionId) {
        File file = new File(uri);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody mBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("p", "temp.jpeg")//这个就是post的参数
                .addFormDataPart("file", file.getName(), fileBody)//fileName:服务器存储的文件名
                .build();
        postTo(url, requestListener, actionId, mBody);
    }

    /**
     * A cache_maxAge of 0 yields "max-age=0", which REWRITE_CACHE_CONTROL_INTERCEPTOR treats as
     * "do not force the cache offline".
     */
    private Call getAndCache(Class tag, String url, int cache_maxAge/*seconds*/) {
        Request.Builder mBuilder = new Request.Builder()
                .url(url);
        if (tag != null) {
            mBuilder = mBuilder.tag(tag);
        }
        HttpUtils.addHeaderToRequest(mBuilder, ApplicationContextHolder.getInstance().getApplication());

        Request request = mBuilder
                .cacheControl(new CacheControl
                        .Builder()
                        .maxAge(cache_maxAge, TimeUnit.SECONDS)
                        .build())
                .build();
        return client.newCall(request);
    }

    public void clearDiskCache() {
        // Deletes the cache files directly on disk. OkHttp's Cache object is not told about the
        // deletion.
        FileUtils.deleteAllFile(client.cache().directory());
    }

    /**
     * Returns true if any shield entry occurs in the URL. The loop checks every entry even after a
     * match.
     */
    private boolean isShield(String url) {
        boolean b = false;
        for (String temp : shieldUrl) {
            if (url.contains(temp)) {
                b = true;
            }
        }
        return b;
    }

    /**
     * 取消批量请求
     */
    public synchronized void cancelBatchReq(Class<? extends RequestListener> batchTag) {
        // Takes the dispatcher's current queued and running lists. Every call whose tag equals
        // batchTag is cancelled, which covers calls from any listener instance of that class.
        List<Call> queuedCalls = client.dispatcher().queuedCalls();
        List<Call> runningCalls = client.dispatcher().runningCalls();
        cancelCalls(batchTag, queuedCalls);
        cancelCalls(batchTag, runningCalls);
    }

    private void cancelCalls(Object tag, List<Call> callsList) {
        if (callsList != null) {
            for (Call call : callsList) {
                if (call.request() != null) {
                    // tag is the listener class, so only requests built with a listener match it.
                    if (tag.equals(call.request().tag())) {
                        if (!call.isCanceled()) {
                            call.cancel();
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs each response body and toasts when the network is down. Shielded URLs are skipped
     * entirely.
     */
    private class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            if (!isShield(response.request().url().toString())) {
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.toastShort(R.string.net_interrupt);
                }
                // Reading the body consumes it, so the response is rebuilt with a new body made
                // from the same string and content type. Downstream code can then still read it.
                String content = response.body().string();
                KLog.json(content);
                response = response.newBuilder()
                        .body(ResponseBody.create(response.body().contentType(), content)).build();
            }
            return response;
        }
    }

    /**
     * Loaded only on the first getInstance call, so the singleton is not built when RequestManager
     * itself loads.
     */
    private static class SingletonFactory {
        private static RequestManager mRequestManager = new RequestManager();
    }

    /**
     * One instance of each consumer is shared by all requests. The ResponseBean carries the
     * listener, so the consumers hold no per-request state.
     */
    private Consumer<ResponseBean> mSuccessConsumer;

    private class SuccessConsumer implements Consumer<ResponseBean> {

        @Override
        public void accept(ResponseBean responseBean) throws Exception {
            // Runs on the main thread because of observeOn. It hands back the body string, decoded
            // headers, URL and action id.
            responseBean.getRequestListener()
                    .onSuccess(responseBean.getResult(),
                            responseBean.getHeader(),
                            responseBean.getUrl(),
                            responseBean.getActionId());
        }
    }

    private Consumer<ResponseBean> mErrorConsumer;

    private class ErrorConsumer implements Consumer<ResponseBean> {
        @Override
        public void accept(ResponseBean responseBean) throws Exception {
            // For errors, result holds the exception message rather than a body.
            responseBean.getRequestListener()
                    .onError(responseBean.getResult(),
                            responseBean.getUrl(),
                            responseBean.getActionId());
        }
    }

    private Consumer<ResponseBean> mRequestConsumer;

    private class RequestConsumer implements Consumer<ResponseBean> {
        @Override
        public void accept(ResponseBean responseBean) throws Exception {
            // Only the listener is set on this bean, since onRequest takes no arguments.
            responseBean.getRequestListener().onRequest();
        }
    }

    /*
     * GET 请求：有网时按请求的缓存策略写回 Cache-Control，
     * 无网时除 max-age=0 外强制读取缓存
     */
    private static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (request.method().equals("GET")) {
                // For example, maxAge 60 gives "max-age=60". When online, the response header
                // becomes "public ,max-age=60".
                String cacheControl = request.cacheControl().toString();

                if (NetUtils.isNetworkConnected()) {
                    return chain.proceed(request)
                            .newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", "public ," + cacheControl)
                            .build();
                } else {
                    // "max-age=0", which is get's default, still goes to the network while
                    // offline. Any other GET is forced to read the cache.
                    if (!cacheControl.equals("max-age=0")) {
                        request = request.newBuilder()
                                .cacheControl(CacheControl.FORCE_CACHE)
                                .build();
                    }
                }
            }
            // Non-GET requests and offline GETs continue here, with the forced-cache request if it
            // was rewritten.
            return chain.proceed(request);
        }
    };
}
