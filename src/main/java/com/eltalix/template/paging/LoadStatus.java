package com.eltalix.template.paging;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 简单的列表状态
 */

public class LoadStatus {


    public int code;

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

    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusCode {
    }
}
