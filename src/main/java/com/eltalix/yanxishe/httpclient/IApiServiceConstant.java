/*
 * Holds the HTTPS host constants for each backend service. Each host is built as scheme + service
 * label + ENV + a shared domain suffix; HEADER_HOST_COURSE is the Retrofit base URL in
 * HttpRestManager.
 */
package com.eltalix.yanxishe.httpclient;

public interface IApiServiceConstant {

    /**
     * Inserted after the label in every host, so one change here switches all hosts together;
     * interface fields are compile-time constants, so code using them must be recompiled to pick
     * up a new value.
     */
    String ENV = "";
    /**
     * https 协议
     */
    String HTTPS_SCHEME_HEAD = "https://";

    /**
     * 学院课程
     */
    String HEADER_HOST_COURSE = IApiServiceConstant.HTTPS_SCHEME_HEAD + "course" + ENV + ".school.example";

    String HEADER_HOST_WEB = IApiServiceConstant.HTTPS_SCHEME_HEAD + "web" + ENV + ".school.example";

    /**
     * 学习中心
     */
    String HEADER_HOST_USER = IApiServiceConstant.HTTPS_SCHEME_HEAD + "user" + ENV + ".school.example";

    /**
     * 商城支付
     */
    String HEADER_HOST_PAY = IApiServiceConstant.HTTPS_SCHEME_HEAD + "pay" + ENV + ".school.example";

    /**
     * 会员中心
     */
    String HEADER_HOST_MEMBER = IApiServiceConstant.HTTPS_SCHEME_HEAD + "member" + ENV + ".school.example";

    String HEADER_HOST_YANZHI = IApiServiceConstant.HTTPS_SCHEME_HEAD + "yanzhi" + ENV + ".school.example";

    /**
     * 图片服务
     */
    String HEADER_HOST_IMAGE = IApiServiceConstant.HTTPS_SCHEME_HEAD + "image" + ENV + ".school.example";

    String HEADER_HOST_EVENT = IApiServiceConstant.HTTPS_SCHEME_HEAD + "event" + ENV + ".school.example";

    String HEADER_HOST_API = IApiServiceConstant.HTTPS_SCHEME_HEAD + "api" + ENV + ".school.example";

    /**
     * 数据中心
     */
    String HEADER_HOST_DATA = IApiServiceConstant.HTTPS_SCHEME_HEAD + "data" + ENV + ".school.example";

    /**
     * 文章
     */
    String HEADER_HOST_ARTICLE = IApiServiceConstant.HTTPS_SCHEME_HEAD + "article" + ENV + ".school.example";

    /**
     * 宝箱
     */
    String HEADER_HOST_CHEST = IApiServiceConstant.HTTPS_SCHEME_HEAD + "chest" + ENV + ".school.example";

    /**
     * 沉浸式微课
     */
    String HEADER_HOST_MICRO = IApiServiceConstant.HTTPS_SCHEME_HEAD + "micro" + ENV + ".school.example";
}
