/*
 * Callbacks for a request's start, success with body and headers, and failure; NetworkClient
 * delivers each on the main thread.
 */
package app.api;

import java.util.Map;

/**
 *    网络请求回调：开始、成功、失败
 */
public interface RequestListener2 extends com.eltalix.connect.old.RequestListener {

    void onRequest();

    void onSuccess(String result, Map<String, String> header, String url, int actionId);

    void onError(String result, String url, int actionId);
}
