/*
 * Callbacks for HTTP calls: onRequest when one starts, then onSuccess with body and headers, or
 * onError.
 */
package com.eltalix.yanxishe.http;

import java.util.Map;

public interface RequestListener extends com.eltalix.connect.old.RequestListener {
    void onRequest();

    void onSuccess(String result, Map<String, String> header, String url, int actionId);

    void onError(String result, String url, int actionId);
}
