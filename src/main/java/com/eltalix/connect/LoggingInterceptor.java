/*
 * OkHttp interceptor that watches API calls for failures and, when debug or remote logging is on,
 * logs each response body. Event-stream requests pass straight through. For other requests, HTTP
 * codes from 400 to 598 are reported outside the dev environment. A thrown exception is logged
 * with the request's POST body and then rethrown, and an optional toast warns when the device
 * reports no network. Body logging reads a peeked copy, and URLs matching a substring added
 * through addUrlFilter are kept out of it.
 */
package com.eltalix.connect;

import android.text.TextUtils;

import app.common.NetworkUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.EltaLixLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * 接口异常拦截器
 */
public class LoggingInterceptor implements Interceptor {
    /**
     * Stays null until addUrlFilter first runs. Each entry is matched as a substring of the
     * request URL, so "/upload" suppresses logging for ".../api/upload/img".
     */
    private List<String> urlFilters;
    private boolean showNetInterruptToast;

    public LoggingInterceptor(boolean showNetInterruptToast) {
        this.showNetInterruptToast = showNetInterruptToast;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Server-sent event streams skip reporting and logging, because peekBody with
        // Long.MAX_VALUE would try to buffer an open-ended stream.
        if ("text/event-stream".equals(request.header("Accept"))) {
            return chain.proceed(request);
        }
        Response response;
        try {
            response = chain.proceed(request);
            // The upper bound excludes 599. For example, a 404 or 500 is reported in production,
            // but nothing is reported in the dev environment or for a 302.
            if (!Config.IS_DEV_ENV && response.code() >= 400 && response.code() < 599) {
                EltaLixLog.reportError("LoggingInterceptor", "接口异常", new StringBuilder().append("request->").append(request.url()).append("\nresponse code->").append(response.code()).toString());
            }
        }
        catch (Exception e) {
            // The failure is logged first and the same exception is rethrown, so callers and retry
            // logic still see the original error.
            logRequestError(request, e);
            throw e;
        }
        // This check runs only after a response has arrived, and the toast does not change what is
        // returned.
        if (showNetInterruptToast) {
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.showShortRes(R.string.connect_net_interrupt);
            }
        }


        // Logging reads a copy of the whole body, so the original response is returned with its
        // bytes untouched.
        if (Config.IS_SHOW_LOG || Config.IS_SHOW_REMOTE_LOG) {
            try {
                logResponseBody(response.newBuilder().body(response.peekBody(Long.MAX_VALUE)).build(), request);
                return response;
            }
            catch (Exception e) {
                // Covers failures while peeking or logging the body, such as an IOException on
                // reading; these are reported like request errors and rethrown.
                logRequestError(request, e);
                throw e;
            }
        }
        else {
            return response;
        }
    }

    /**
     * Only POST bodies are read; any other method, a read failure or a null request gives an empty
     * string. The body is written into a fresh Buffer on each call, so it can be read once for
     * error reports and again for debug logs.
     */
    private String readRequestBody(Request request) {
        if (request != null && TextUtils.equals(request.method(), "POST")) {
            Buffer buffer = new Buffer();
            String postBody = "";
            try {
                if (request.body() != null) {
                    request.body().writeTo(buffer);
                }
                postBody = buffer.readUtf8();
                return postBody;
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    private void logRequestError(Request request, Exception e) {
        // When the device reports no connection, the failure is neither logged nor reported.
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        try {
            String postBody = readRequestBody(request);
            if (!TextUtils.isEmpty(postBody)) {
                EltaLixLog.logInfoFormat("LoggingInterceptor", "headers->post body->" + postBody);
            }
            EltaLixLog.reportThrowableWithMessage("LoggingInterceptor", "接口异常", new StringBuilder().append("request->").append(request.url()).toString(), e);

        }
        catch (Exception ne) {
            ne.printStackTrace();
        }
    }

    /**
     * Returns the body text, or an empty string if reading fails; the caller passes a copy of the
     * body so the original stays unread.
     */
    private String logResponseBody(Response res, Request request) {
        String bodyStr = "";
        String url = "";
        try {
            if (res != null) {
                if (res.body() != null) {
                    // string() consumes the body it is given, which is why intercept passes a
                    // peeked copy.
                    bodyStr = res.body().string();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        try {
            if (res != null && res.request() != null && res.request().url() != null) {
                url = res.request().url().toString();
            }
            // A URL matching any filter is not logged, but its body text is still returned.
            if (shouldLogUrl(url)) {

                // Bodies containing these server error pages are logged as warnings with the URL.
                // Anything else is logged as the URL, then the POST body if any, then the
                // response.
                if (bodyStr.contains("404: Not Found") || bodyStr.contains("500: Internal Server Error") || bodyStr.contains("500 Internal Server Error")) {
                    EltaLixLog.logWarn("url----------->" + "\n" + url);
                    EltaLixLog.logWarn(bodyStr);
                }
                else {
                    EltaLixLog.logDebug("request----------->" + "\n" + url);
                    if (request != null && TextUtils.equals(request.method(), "POST")) {
                        EltaLixLog.logWtf(readRequestBody(request));
                    }
                    EltaLixLog.logWtf(bodyStr);
                }

            }

            return bodyStr;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return bodyStr;
    }

    /**
     * @return true 需要采纳 false不需要
     */
    private boolean shouldLogUrl(String url) {
        // With no filters, or none added yet, every URL is logged.
        if (urlFilters != null && urlFilters.size() > 0) {
            for (String urlFilter : urlFilters) {
                if (url.contains(urlFilter)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Null or empty strings and duplicates are ignored, so each substring is stored at most once.
     */
    public void addUrlFilter(String url) {
        if (urlFilters == null) {
            urlFilters = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(url) && !urlFilters.contains(url)) {
            urlFilters.add(url);
        }
    }
}
