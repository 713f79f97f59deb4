/*
 * Receives a request's progress: onRequest when it starts, then onSuccess with the body, headers,
 * URL and action id, or onError with the message.
 */
package com.eltalix.yanxishe.httpclient.old;

import java.util.Map;

/**
 * 注意：不要用内部类方式，避免内存泄漏！！！
 */

public interface RequestListener {
    void onRequest();

    void onSuccess(String result, Map<String, String> headers, String url, int actionId);

    void onError(String error, String url, int actionId);
}
