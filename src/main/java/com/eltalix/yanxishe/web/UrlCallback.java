package com.eltalix.yanxishe.web;

/**
 * Receives a text or address that a page hands to the app (the selected text, a download URL).
 */
public interface UrlCallback {

    void onUrlResult(String url);
}
