package com.eltalix.template.paging;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 简单的列表状态
 */

public class LoadStatus {


    public int code;

    /**
     * Items before the loaded page: the front row offers "点击/下拉加载前N条" when it is above 0.
     */
    public int frontCount;

    public LoadStatus(@StatusCode int code) {
        this.code = code;
    }

    /**
     * The factories use codes 100, 102 and 101, all in the range StatusObserver routes to
     * onPending. Empty and failed therefore do not reach onFailure.
     */
    public static LoadStatus ofLoading() {
        return new LoadStatus(100);
    }

    public static LoadStatus ofFailed() {
        return new LoadStatus(102);
    }

    public static LoadStatus ofEmpty() {
        return new LoadStatus(101);
    }

    /**
     * The codes by direction, as the status adapters show them: initial load 100 loading,
     * 101 success (front row), 103 empty; load after 200 loading, 201 success, 203 no more;
     * load before 301 loading, 302 success (front row), 304 no more. The code given with a
     * success is the count of items before the page.
     */
    public static LoadStatus initLoading() {
        return ofLoading();
    }

    public static LoadStatus initSuccess() {
        return new LoadStatus(101);
    }

    public static LoadStatus initSuccessWithCode(int code) {
        return withFrontCount(101, code);
    }

    public static LoadStatus initEmpty() {
        return new LoadStatus(103);
    }

    public static LoadStatus afterLoading() {
        return new LoadStatus(200);
    }

    public static LoadStatus afterSuccess() {
        return new LoadStatus(201);
    }

    public static LoadStatus afterNoMore() {
        return new LoadStatus(203);
    }

    public static LoadStatus afterEmpty() {
        return afterNoMore();
    }

    public static LoadStatus beforeLoading() {
        return new LoadStatus(301);
    }

    public static LoadStatus beforeSuccessWithCode(int code) {
        return withFrontCount(302, code);
    }

    public static LoadStatus beforeNoMore() {
        return new LoadStatus(304);
    }

    public static LoadStatus beforeEmpty() {
        return beforeNoMore();
    }

    private static LoadStatus withFrontCount(int code, int frontCount) {
        LoadStatus status = new LoadStatus(code);
        status.frontCount = frontCount;
        return status;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusCode {
    }
}
