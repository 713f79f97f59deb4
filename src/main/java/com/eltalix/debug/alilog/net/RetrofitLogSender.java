/*
 * Sends each payload as a blocking Retrofit call over OkHttp with a 15-second connect timeout,
 * connection retry and a host-rewriting interceptor. prepare() builds the Retrofit instance once
 * and the service proxy on every call; sendLog() prepares lazily and returns false when offline,
 * on an unsuccessful response or on IOException.
 */
package com.eltalix.debug.alilog.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.common.NetworkUtils;
import app.http.HostRewriteInterceptor;
import log.LogReportApi;

public class RetrofitLogSender implements LogServerConversation {


    private String baseUrl2() {
        return "https://" + "collector.example";
    }

    private Retrofit retrofit;
    private LogReportApi service;

    @Override
    public boolean prepare() {


        if (retrofit == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .addInterceptor(new HostRewriteInterceptor())
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl2())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // Outside the null check, so each prepare() call creates a new service proxy.
        service = retrofit.create(LogReportApi.class);

        return true;
    }


    /**
     * A constant initialised at construction, so it is set before prepare() reads it above.
     */
    private final long timeoutMillis = 15_000;


    @Override
    public boolean sendLog(AliInfoListPostData listPostData) {
        if (!NetworkUtils.isNetworkConnected()) {
            return false;
        }
        // prepare() always returns true here, so this check only fills in service.
        if (service == null && !prepare()) {
            //准备失败
            return false;
        }
        try {
            // execute() blocks the calling thread; in the queue that is the io scheduler thread.
            retrofit2.Response<?> response = service.reportErrorLog(listPostData).execute();
            return response.isSuccessful();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }


}
