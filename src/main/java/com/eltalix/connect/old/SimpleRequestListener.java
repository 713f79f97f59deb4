package com.eltalix.connect.old;

import java.util.Map;

/**
 * A {@link RequestListener} that ignores every callback: a listener overrides only those it uses.
 */
public class SimpleRequestListener implements RequestListener {

    @Override
    public void onRequest() {
    }

    @Override
    public void onSuccess(String result, Map<String, String> header, String url, int actionId) {
    }

    @Override
    public void onError(String result, String url, int actionId) {
    }
}
