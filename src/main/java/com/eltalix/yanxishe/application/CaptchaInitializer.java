package com.eltalix.yanxishe.application;

/**
 * The captcha needs no set-up of its own: {@link com.eltalix.yanxishe.CaptchaDialog} loads the
 * captcha page in a WebView when a code request asks for it. The auth-code panel makes the one
 * instance when it is created.
 */
public class CaptchaInitializer {

    private static final CaptchaInitializer INSTANCE = new CaptchaInitializer();

    private CaptchaInitializer() {
    }

    public static CaptchaInitializer getInstance() {
        return INSTANCE;
    }
}
