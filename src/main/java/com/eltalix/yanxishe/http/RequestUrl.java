/*
 * Gives the base HTTPS address of each backend service as a static getter, each built by prefixing
 * HTTP_HEAD to a host name. Callers append their own paths.
 */
package com.eltalix.yanxishe.http;

public class RequestUrl {
    private static final boolean isDebug = false;
    /**
     * Every getter prepends this, so changing the scheme here changes every base address.
     */
    private static final String HTTP_HEAD = "https://";

    public static String getCourse() {
        return HTTP_HEAD + "course.academy.example";
    }

    public static String getOldArticle() {
        return HTTP_HEAD + "article.academy.example";
    }

    public static String getArticle() {
        return HTTP_HEAD + "web.academy.example";
    }

    public static String getPay() {
        return HTTP_HEAD + "pay.academy.example";
    }

    public static String getImage() {
        return HTTP_HEAD + "image.academy.example";
    }

    public static String getMember() {
        return HTTP_HEAD + "member.academy.example";
    }

    public static String getEvent() {
        return HTTP_HEAD + "event.academy.example";
    }

    public static String getYanZhi() {
        return HTTP_HEAD + "yanzhi.academy.example";
    }

    public static String getUser() {
        return HTTP_HEAD + "user.academy.example";
    }

    public static String getChest() {
        return HTTP_HEAD + "chest.academy.example";
    }

    public static String getMicro() {
        return HTTP_HEAD + "micro.academy.example";
    }

    /**
     * Package-private, and returns the same address as getMicro.
     */
    static String getMicre() {
        return HTTP_HEAD + "micro.academy.example";
    }

    /**
     * Already ends in a path segment, so callers append after "/htmlBin".
     */
    public static String getWebSite() {
        return HTTP_HEAD + "web.academy.example/htmlBin";
    }

    public static String getData() {
        return HTTP_HEAD + "data.academy.example";
    }
}
