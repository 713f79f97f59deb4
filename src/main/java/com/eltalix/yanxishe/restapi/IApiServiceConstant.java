/*
 * Holds the host addresses of each backend service and the Retrofit declaration of the study plan
 * request. Every host joins the scheme, a subdomain, ENV and the same domain, so changing ENV
 * moves all hosts together. All of them are compile-time constants, which lets them appear inside
 * annotations.
 */
package com.eltalix.yanxishe.restapi;

import com.eltalix.yanxishe.entity.StudyPlanData;
import com.eltalix.connect.HttpResult;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @Description: api业务接口常量集合
 */

public interface IApiServiceConstant {

    /**
     * 线上环境
     */
    public static final String ENV = "";

    public static final String HEADER_HOST_WEB = "https://web." + ENV + "app.example";

    public static final String HEADER_HOST_MICRO = "https://micro." + ENV + "app.example";


    public static final String HTTPS_SCHEME_HEAD = "https://";
    public static final String HEADER_HOST_USER = HTTPS_SCHEME_HEAD + "user." + ENV + "app.example";
    public static final String HEADER_HOST_IMAGE = HTTPS_SCHEME_HEAD + "image." + ENV + "app.example";

    public static final String HEADER_HOST_COURSE = HTTPS_SCHEME_HEAD + "course." + ENV + "app.example";

    public static final String HEADER_HOST_CHEST = HTTPS_SCHEME_HEAD + "chest." + ENV + "app.example";
    public static final String HEADER_HOST_ARTICLE = HTTPS_SCHEME_HEAD + "article." + ENV + "app.example";

    public static final String HEADER_HOST_PAY = HTTPS_SCHEME_HEAD + "pay." + ENV + "app.example";

    public static final String HEADER_HOST_YANZHI = HTTPS_SCHEME_HEAD + "yanzhi." + ENV + "app.example";

    public static final String HEADER_HOST_EVENT = HTTPS_SCHEME_HEAD + "event." + ENV + "app.example";

    public static final String HEADER_HOST_MEMBER = HTTPS_SCHEME_HEAD + "member." + ENV + "app.example";



    /**
     * A full URL in the annotation replaces Retrofit's base URL, so this call goes to the course
     * host. The page argument is sent as the page query parameter, and the reply arrives as a
     * Flowable of HttpResult wrapping StudyPlanData.
     */
    @GET(HEADER_HOST_COURSE + "/study_plan/get_study_plan_list")
    Flowable<HttpResult<StudyPlanData>> getStudyPlanList(@Query("page") int page);



}
