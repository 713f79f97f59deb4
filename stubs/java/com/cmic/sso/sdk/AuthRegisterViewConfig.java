package com.cmic.sso.sdk;

/**
 * Stand-in of the CMCC SSO SDK's extra view on the sign-in page (see README): QPOneLogin only hands it on.
 */
public class AuthRegisterViewConfig {
}
