package com.hyphenate.helpdesk.callback;

/**
 * Stand-in for the Easemob customer-service SDK (see chat/ChatClient): the result of a login,
 * logout or send.
 */
public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
