/*
 * Chooses the base URL for each backend service. Every method returns the test host when
 * Config.IS_DEV_ENV is true and the production host otherwise, reading the flag on each call
 * rather than keeping it.
 */
package app.api;

import com.eltalix.debug.Config;

/**
 *  配置所有的请求地址
 */

public class   UrlConfig {
    /**
     * Read once when the class loads, from the default config key IS_DEVELOP.
     */
    private static final boolean isDevelop = Config.getDefaultConfig(
            "IS_DEVELOP");

    /**
     * Package-private, like yanzhiHost, so only classes in app.api such as ArticleApi can call it.
     */
    static String articleHost() {
        String host;
        if (Config.IS_DEV_ENV) {
            host = "https://tarticle.api.example";
        } else {
            host = "https://article.api.example";
        }
        return host;
    }

    public static String courseHost() {
        String host;
        if (Config.IS_DEV_ENV) {
            host = "https://tcourse.api.example";
        } else {
            host = "https://course.api.example";
        }
        return host;
    }

    public static String eventHost() {
        String host;
        if (Config.IS_DEV_ENV) {
            host = "https://tevent.api.example";
        } else {
            host = "https://event.api.example";
        }
        return host;
    }

    /**
     * The two tools hosts share a server and differ only in their trailing path segment, h5Bin or
     * htmlBin.
     */
    public static String toolsH5Host() {
        String host;
        if (Config.IS_DEV_ENV) {
            host = "https://ttools.api.example/h5Bin";
        } else {
            host = "https://tools.api.example/h5Bin";
        }
        return host;
    }

    public static String userHost() {
        String host;
        if (Config.IS_DEV_ENV) {
            host = "https://tuser.api.example";
        } else {
            host = "https://user.api.example";
        }
        return host;
    }

    public static String toolsHtmlHost() {
        String host;
        if (Config.IS_DEV_ENV) {
            host = "https://ttools.api.example/htmlBin";
        } else {
            host = "https://tools.api.example/htmlBin";
        }
        return host;
    }

    static String yanzhiHost() {
        String host;
        if (Config.IS_DEV_ENV) {
            host = "https://tyanzhi.api.example";
        } else {
            host = "https://yanzhi.api.example";
        }
        return host;
    }

}
