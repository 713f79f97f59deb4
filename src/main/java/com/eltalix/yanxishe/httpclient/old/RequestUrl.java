/*
 * Builds the base URL of each backend service by joining a scheme prefix, fixed when the class
 * loads, with a host name. The three web-page getters instead pick a fixed https address at each
 * call from Config.IS_DEV_ENV, so a dev build points them at test paths or hosts.
 */
package com.eltalix.yanxishe.httpclient.old;

import com.eltalix.debug.Config;

//old host
public class RequestUrl {
    private final static boolean isDebug = false;
    /**
     * Evaluated once when the class loads, so changing isDebug takes a rebuild, unlike the
     * IS_DEV_ENV checks further down.
     */
    private static final String HTTP_HEAD = isDebug ? "http://" : "https://";

    //课程
    public static String getCourse() {
        return HTTP_HEAD + "course.learnhub.example";
    }

    //文章
    static String getOldArticle() {
        // Package-private, as are getMember, getYanZhi, getChest, getMicro and getMicre, so only
        // classes in this package can reach these hosts.
        return HTTP_HEAD + "article.learnhub.example";
    }

    public static String getArticle() {
        return HTTP_HEAD + "web.learnhub.example";
    }


    //支付
    public static String getPay() {
        return HTTP_HEAD + "pay.learnhub.example";
    }


    //通用图片服务
    public static String getImage() {
        return HTTP_HEAD + "image.learnhub.example";
    }


    //会员服务
    static String getMember() {
        return HTTP_HEAD + "member.learnhub.example";
    }

    //活动
    public static String getEvent() {
        return HTTP_HEAD + "event.learnhub.example";
    }

    //研值
    static String getYanZhi() {
        return HTTP_HEAD + "yanzhi.learnhub.example";
    }

    //用户
    public static String getUser() {
        return HTTP_HEAD + "user.learnhub.example";
    }

    //宝箱
    static String getChest() {
        return HTTP_HEAD + "chest.learnhub.example";

    }

    static String getMicro() {
        return HTTP_HEAD + "micro.learnhub.example";
    }


    //与 getMicro 返回相同地址
    static String getMicre() {
        return getMicro();
    }



    //数据记录收集类
    public static String getData() {
        return HTTP_HEAD + "data.learnhub.example";
    }

    //获取web地址
    public static String getWebSite() {
        // Chosen at each call from Config.IS_DEV_ENV, not from isDebug, and always https whatever
        // HTTP_HEAD is.
        if (Config.IS_DEV_ENV) {
            return "https://web.learnhub.example/testRepo/htmlBin";
        } else {
            return "https://web.learnhub.example/Repo/htmlBin";
        }
    }

    /**
     * Unlike getWebSite, dev and production differ here by host (ttools versus tools) rather than
     * by path.
     */
    public static String getWebSiteNew(){
        if (Config.IS_DEV_ENV) {
            return "https://ttools.learnhub.example/htmlBin";
        } else {
            return "https://tools.learnhub.example/htmlBin";
        }
    }


    /**
     * Same host pair as getWebSiteNew, with the h5Bin path in place of htmlBin.
     */
    public static String getH5Url() {
        if (Config.IS_DEV_ENV) {
            return "https://ttools.learnhub.example/h5Bin";
        } else {
            return "https://tools.learnhub.example/h5Bin";
        }
    }
}
