/*
 * Callback for RequestManager requests; actionId echoes the caller's tag to tell requests apart.
 */
package com.eltalix.connect.old;

import java.util.Map;

public interface RequestListener {
    void onError(String errMsg, String url, int actionId);
    void onSuccess(String result, Map<String, String> header, String url, int actionId);
    void onRequest();
}
