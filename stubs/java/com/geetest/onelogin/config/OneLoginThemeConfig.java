package com.geetest.onelogin.config;

/**
 * Stand-in of the Geetest one-login SDK's sign-in page theme (see README): QPOneLogin only hands it on.
 */
public class OneLoginThemeConfig {
}
