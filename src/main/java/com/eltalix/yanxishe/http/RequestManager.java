/*
 * Sends the app's GET and POST requests through one shared OkHttp client and hands each result to
 * a RequestListener on the Android main thread. A GET carries a max-age built from its cache time,
 * and an interceptor copies that into the response so the 100 MB disk cache can answer it when the
 * device is offline. Each call is tagged with its listener's class, which cancleBatchReq matches
 * to cancel calls in bulk. A second client without cache or interceptors runs blocking download
 * requests.
 */
package com.eltalix.yanxishe.http;

import android.text.TextUtils;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.fileutils.FileUtils;
import com.eltalix.connect.GsonUtils;
import com.eltalix.connect.old.ResponseBean;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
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

public class RequestManager {
    private static final String TAG = "RequestManagerlsf";
    private static final String CHARSET_UTF_8 = "UTF-8";
    private static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (request.method().equals("GET")) {       //只有get请求才具备缓存
                String cacheControl = request.cacheControl().toString();
                if (NetUtils.isNetworkConnected()) {  //有网络时
                    return chain.proceed(request).newBuilder().removeHeader("Pragma").header("Cache-Control", "public ," + cacheControl).build();
                } else {                                      //无网络
                    if (!cacheControl.equals("max-age=0")) {  //当接口指定了缓存就用接口的
                        request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                    }
                }
            }
            return chain.proceed(request);
        }
    };
    private static final int TIME_OUT_CONNECTION = 60000;
    private static final int TIME_OUT_READ = 60000;
    /**
     * Connect timeout of the main client, 10 seconds; its read and write timeouts keep OkHttp's
     * defaults.
     */
    private static final long TIMEOUT_COUNT = 10000L;
    private static final long DEFAULT_KEEP_ALIVE_DURATION_MS = 5 * 60 * 1000;
    /**
     * Shared client for get, post and upFile; its dispatcher is what cancleBatchReq scans, and its
     * cache is what clearDiskCache empties.
     */
    private OkHttpClient client;
    /**
     * Used only by newCall, so downloads bypass the cache, the interceptors and batch
     * cancellation.
     */
    private OkHttpClient okDownloadHttpClient;
    /**
     * Substrings of URLs whose requests and responses are kept out of the logs; matched by
     * isShield.
     */
    private String[] shieldUrl = new String[]{"get_current_question", "notify_user_online", "judge_login_another_device"};

    /**
     * Reads the application from ApplicationContextHolder, so that holder must be filled before
     * the first getInstance call.
     */
    private RequestManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        File httpCacheDirectory = new File(ApplicationContextHolder.getInstance().getApplication().getCacheDir(), "HttpCache");
        //设置缓存 100M
        Cache cache = new Cache(httpCacheDirectory, 100 * 1024 * 1024);
        builder.cache(cache);
        // Application interceptors run in the order they are added, so this one wraps
        // LoggingInterceptor; the network registration is the one whose header rewrite reaches the
        // disk cache.
        builder.addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        builder.addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        builder.addInterceptor(new LoggingInterceptor());
        client = builder
                .retryOnConnectionFailure(true)
                .connectTimeout(TIMEOUT_COUNT, TimeUnit.MILLISECONDS)
                .build();
        //下载okhttpClient
        okDownloadHttpClient = new OkHttpClient.Builder().
                connectionPool(new ConnectionPool(15, DEFAULT_KEEP_ALIVE_DURATION_MS, TimeUnit.MILLISECONDS)).connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS).build();
    }

    /**
     * Holder idiom: the JVM builds the instance once, on the first getInstance call, and class
     * initialisation makes that thread-safe.
     */
    private static class SingletonFactory {
        private static RequestManager mRequestManager = new RequestManager();
    }

    public static RequestManager getInstance() {
        return SingletonFactory.mRequestManager;
    }

    public void clearDiskCache() {
        FileUtils.deleteAllFile(client.cache().directory());
    }

    /**
     * A cache time of 0 sends "max-age=0", so these calls are never forced to the cache when
     * offline.
     */
    public void get(final String url, Map<String, String> params, final RequestListener requestListener, final int actionId) {
        get(url, params, requestListener, actionId, 0);
    }

    /**
     * @param cacheSecond     缓存时间,单位s
     */
    public void get(final String url, Map<String, String> params, final RequestListener requestListener, final int actionId, int cacheSecond) {
        try {
            String result = url + "?";
            for (String key : params.keySet()) {
                String value = params.get(key);
                value = value == null ? "" : value;
                String tep = key + "=" + URLEncoder.encode(value, CHARSET_UTF_8);
                result += tep + "&";
            }
            result = result.substring(0, result.length() - 1);
            final String callBackUrl = result;
            if (!isShield(callBackUrl)) {
                LogUtils.myLog("url", callBackUrl);
            }
            // The tag is the listener's class, not the instance, so cancleBatchReq cancels the
            // requests of every listener of that class.
            Call call = getAndCache(requestListener == null ? null : requestListener.getClass(), result, cacheSecond);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // OkHttp fails cancelled calls with an IOException whose message is
                    // "Canceled"; those end with no onError.
                    if (e != null && TextUtils.equals("Canceled", e.getMessage())) {
                        return;
                    }
                    if (requestListener != null) {
                        ResponseBean mBean = new ResponseBean();
                        mBean.setUrl(callBackUrl);
                        mBean.setActionId(actionId);
                        mBean.setRequestListener(requestListener);
                        mBean.setResult(e.getMessage());
                        // Callbacks run on an OkHttp worker thread; the result is re-posted to the
                        // Android main thread so listeners can touch the UI.
                        Observable.just(mBean)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<ResponseBean>() {
                                    @Override
                                    public void accept(ResponseBean mBean) throws Exception {
                                        mBean.getRequestListener().onError(mBean.getResult(), mBean.getUrl(), mBean.getActionId());
                                    }
                                });
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Every HTTP status, 4xx and 5xx included, goes to onSuccess, so the listener
                    // has to judge the body and headers itself.
                    if (requestListener != null) {
                        ResponseBean mBean = new ResponseBean();
                        mBean.setUrl(callBackUrl);
                        mBean.setActionId(actionId);
                        mBean.setRequestListener(requestListener);
                        // The body is read fully on the worker thread, which also closes it; only
                        // the string and the decoded headers cross to the main thread.
                        mBean.setResult(response.body().string());
                        mBean.setHeader(HttpUtils.decodeHeader(response.headers()));
                        Observable.just(mBean)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<ResponseBean>() {
                                    @Override
                                    public void accept(ResponseBean mBean) throws Exception {
                                        mBean.getRequestListener().onSuccess(mBean.getResult(), mBean.getHeader(), mBean.getUrl(), mBean.getActionId());
                                    }
                                });
                    } else {
                        // With no listener nobody reads the body, so the response is closed here
                        // to free its connection.
                        response.close();
                    }
                }
            });
            // onRequest is posted to the main thread after the call is enqueued, so it runs
            // asynchronously rather than inside this method.
            if (requestListener != null) {
                ResponseBean mBean = new ResponseBean();
                mBean.setRequestListener(requestListener);
                Observable.just(mBean)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResponseBean>() {
                            @Override
                            public void accept(ResponseBean mBean) throws Exception {
                                mBean.getRequestListener().onRequest();
                            }
                        });
            }
        } catch (UnsupportedEncodingException e) {
            // Encoding failures report the bare url, without the query, and no request is sent.
            if (requestListener != null) {
                ResponseBean mBean = new ResponseBean();
                mBean.setUrl(url);
                mBean.setActionId(actionId);
                mBean.setRequestListener(requestListener);
                mBean.setResult(e.getMessage());
                Observable.just(mBean)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResponseBean>() {
                            @Override
                            public void accept(ResponseBean mBean) throws Exception {
                                mBean.getRequestListener().onError(mBean.getResult(), mBean.getUrl(), mBean.getActionId());
                            }
                        });
            }
        }
    }

    /**
     * Serializes data with Gson into a UTF-8 JSON body. POST replies are not cached, since the
     * interceptor rewrites only GET.
     */
    public void post(final String url, Object data, final RequestListener requestListener, final int actionId) {
        String json = GsonUtils.getInstance().toJson(data);
        if (!isShield(url)) {
            LogUtils.myLog("url ---> " + url + "\n" + json);
        }
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        postTo(url, requestListener, actionId, body);
    }

    /**
     * Shared by post and upFile. It gives the same tagging, main-thread callbacks and cancel
     * filtering as get, and callbacks receive the url as passed.
     */
    private void postTo(final String url, final RequestListener requestListener, final int actionId, RequestBody body) {
        Request.Builder mBuilder = new Request.Builder()
                .url(url)
                .post(body);
        if (requestListener != null) {
            mBuilder = mBuilder.tag(requestListener.getClass());
        }
        HttpUtils.addHeaderToRequest(mBuilder, ApplicationContextHolder.getInstance().getApplication());
        Request request = mBuilder.build();
        Call mCall = client.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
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
                            .subscribe(new Consumer<ResponseBean>() {
                                @Override
                                public void accept(ResponseBean mBean) throws Exception {
                                    mBean.getRequestListener().onError(mBean.getResult(), mBean.getUrl(), mBean.getActionId());
                                }
                            });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (requestListener != null) {
                    ResponseBean mBean = new ResponseBean();
                    mBean.setUrl(url);
                    mBean.setActionId(actionId);
                    mBean.setRequestListener(requestListener);
                    mBean.setResult(response.body().string());
                    mBean.setHeader(HttpUtils.decodeHeader(response.headers()));
                    Observable.just(mBean)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ResponseBean>() {
                                @Override
                                public void accept(ResponseBean mBean) throws Exception {
                                    mBean.getRequestListener().onSuccess(mBean.getResult(), mBean.getHeader(), mBean.getUrl(), mBean.getActionId());
                                }
                            });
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
                    .subscribe(new Consumer<ResponseBean>() {
                        @Override
                        public void accept(ResponseBean mBean) throws Exception {
                            mBean.getRequestListener().onRequest();
                        }
                    });
        }
    }

    /**
     * 下载任务请求
     */
    public Response newCall(Request request) throws IOException {
        // Runs synchronously on the download client, so it blocks the caller and must not run on
        // the main thread; the caller owns the Response and must close it.
        return okDownloadHttpClient.newCall(request).execute();
    }

    /**
     * 根据设置缓存还是访问网络
     */
    private Call getAndCache(Class tag, String url, int cache_maxAge) {
        // cache_maxAge seconds become the request's "max-age=N", which the interceptor echoes into
        // the response and tests when offline; the builder rejects a negative value.
        Request.Builder mBuilder = new Request.Builder().url(url);
        if (tag != null) {
            mBuilder = mBuilder.tag(tag);
        }
        HttpUtils.addHeaderToRequest(mBuilder, ApplicationContextHolder.getInstance().getApplication());
        Request request = mBuilder.cacheControl(new CacheControl.Builder().maxAge(cache_maxAge, TimeUnit.SECONDS).build()).build();
        return client.newCall(request);
    }

    /**
     * 判断是否有符合网址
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
     * 上传图片
     */
    void upFile(String url, String uri, final RequestListener requestListener, int actionId) {
        // The path is used as given. It is sent as an octet-stream part named "file" under the
        // file's own name, beside a plain form field "p" holding "temp.jpeg".
        File file = new File(uri);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody mBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("p", "temp.jpeg")
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        // Goes through postTo, so the upload gets the same callbacks and can be cancelled by the
        // listener's class.
        postTo(url, requestListener, actionId, mBody);
    }

    /**
     * Scans only the shared client's dispatcher, whose queued and running lists are snapshots, so
     * downloads from newCall are never cancelled here.
     */
    public synchronized void cancleBatchReq(Class<? extends RequestListener> batchTag) {
        //同一类请求，对应是同一个OkHttpClient，同一个Dispatcher，所以来自于他下面的所有请求，都是被管控在同一个线程池里的
        List<Call> queuedCalls = client.dispatcher().queuedCalls();
        List<Call> runningCalls = client.dispatcher().runningCalls();
        cancleCalls(batchTag, queuedCalls);
        cancleCalls(batchTag, runningCalls);
    }

    private void cancleCalls(Object tag, List<Call> callsList) {
        if (callsList != null) {
            for (Call call : callsList) {
                // Tags are compared with equals, so a Class tag matches requests from listeners of
                // exactly that class, not from subclasses.
                if (call.request() != null && tag.equals(call.request().tag())) {
                    if (!call.isCanceled()) {//已经被取消了的就不要再取消了
                        KLog.i(TAG, "cancleBatchReq tag:" + tag + " request:" + call.request().url());
                        call.cancel();
                    }
                }
            }
        }
    }

    /**
     * For URLs not muted, reads the whole body into a string, logs it, and rebuilds the response
     * with a fresh body from that string, because a body can be read only once. Muted responses
     * pass through untouched. A toast appears when the device reports no connection even though a
     * response arrived, which can be a cached one.
     */
    private class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            if (!isShield(response.request().url().toString())) {
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.toastShort("网络连接中断，请检查网络后重试");
                }
                String content = response.body().string();
                LogUtils.myLog("response ---> " + content);
                response = response.newBuilder()
                        .body(ResponseBody.create(response.body().contentType(), content))
                        .build();
            }
            return response;
        }
    }
}
