package com.eltalix.connect.old;

import app.api.UrlConfig;

/**
 * The older screens' host of the app's web pages (the poster, the rules and feedback pages): the
 * html host of {@link UrlConfig}, which the current screens append the same paths to. The three
 * names are the ones the older screens call it by.
 */
public final class ApiConfig {

    private ApiConfig() {
    }

    public static String getWebBaseUrl() {
        return UrlConfig.toolsHtmlHost();
    }

    public static String getWebHost() {
        return getWebBaseUrl();
    }

    public static String getBaseUrl() {
        return getWebBaseUrl();
    }
}
