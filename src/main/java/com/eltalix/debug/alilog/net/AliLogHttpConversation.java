/*
 * Sends log batches over HTTP with Retrofit and Gson, building the client lazily. sendPostData
 * returns false when the network is down, when the request throws an IOException or when the
 * response is not successful, and returns true only on a successful response.
 */
package com.eltalix.debug.alilog.net;

import com.eltalix.astonmartin.NetUtils;
import com.eltalix.debug.alilog.AliLogService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AliLogHttpConversation implements ILogServerConversation {

    private Retrofit retrofit;
    private AliLogService logService;
    /**
     * 15 * 1000 gives a 15000 ms connect timeout for the OkHttp client.
     */
    private final long connectTimeoutMillis = 15*1000;

    @Override
    public boolean sendPostData(AliInfoListPostData data) {
        if (!NetUtils.isNetworkConnected()){
            return false;
        }

        // Lets sendPostData work even if prepare was never called beforehand.
        if (logService == null){
            if (!prepare()){
                return false;
            }
        }

        try {
            // execute() is synchronous, so the calling thread blocks until the response or a
            // failure arrives.
            final Response<?> response = logService.reportErrorLog(data).execute();
            if (response.isSuccessful()){
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean prepare() {

        // Reuses an existing Retrofit instance, so the client and base URL are built only once.
        if (retrofit != null) {
            logService = retrofit.create(AliLogService.class);
            return true;
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS);

        OkHttpClient okHttpClient = builder.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(buildBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        logService = retrofit.create(AliLogService.class);
        return true;
    }


    /**
     * 日志服务器地址
     */
    private String buildBaseUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://").append("log-server.example");
        return urlBuilder.toString();
    }
}
