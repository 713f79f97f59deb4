package com.eltalix.yanxishe.modules.account2.entity;

/**
 * The captcha's answer on success (parsed from the captcha's result): the token and the
 * authenticate value the verify callback hands on.
 */
public class CaptchaData {

    private String token;
    private String authenticate;

    public String getToken() {
        return token;
    }

    public String getAuthenticate() {
        return authenticate;
    }
}
