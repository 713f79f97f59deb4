package com.eltalix.yanxishe.web;

import welcome.Refreshable;

/**
 * The bind-phone dialog's listener for a page that asked the app to bind a phone
 * (noticeAppBindPhone): once the phone is bound, the page in its host loads again, so it sees the
 * account with the phone on it. The dialog takes the number from its own input; the page's number
 * only names which phone the page asked for.
 */
class RedirectLoader implements Refreshable {

    private final Object host;

    RedirectLoader(Object host, String phone) {
        this.host = host;
    }

    @Override
    public void refresh2() {
        if (host instanceof WebViewHost) {
            ((WebViewHost) host).reload();
        }
    }
}
