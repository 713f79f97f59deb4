/*
 * Chooses the base URL for each service. Every getter returns the test host when Config.IS_DEV_ENV
 * is set and the production host otherwise, reading the flag on each call. The article and yanzhi
 * getters are package-private and used by RequestFactory.
 */
package com.eltalix.connect.old;

import com.eltalix.debug.Config;

/**
 * <p>
 * 网络接口的baseUrl
 */

public class RequestUrl {

    private static final boolean isDevelop = Config.getDefaultConfig("IS_DEVELOP");

    static String getArticleHost() {
        if (Config.IS_DEV_ENV)
            return "https://tarticle.app.example";
        else
            return "https://article.app.example";
    }

    public static String getCourseHost() {
        if (Config.IS_DEV_ENV)
            return "https://tcourse.app.example";
        else
            return "https://course.app.example";
    }

    public static String getEventHost() {
        if (Config.IS_DEV_ENV)
            return "https://tevent.app.example";
        else
            return "https://event.app.example";
    }

    /**
     * Returns a host that already ends in a path segment with no final slash, so each path
     * appended to it needs its own leading slash.
     */
    public static String getToolsH5Host() {
        if (Config.IS_DEV_ENV)
            return "https://ttools.app.example/h5Bin";
        else
            return "https://tools.app.example/h5Bin";
    }

    public static String getUserHost() {
        if (Config.IS_DEV_ENV)
            return "https://tuser.app.example";
        else
            return "https://user.app.example";
    }

    public static String getToolsHtmlHost() {
        if (Config.IS_DEV_ENV)
            return "https://ttools.app.example/htmlBin";
        else
            return "https://tools.app.example/htmlBin";
    }

    static String getYanzhiHost() {
        if (Config.IS_DEV_ENV)
            return "https://tyanzhi.app.example";
        else
            return "https://yanzhi.app.example";
    }

}
