/*
 * Final holder of two static dispatch entry points, one per outcome, each taking a status
 * listener, a code and a LoadStatus.
 */
package com.eltalix.template.paging;

/**
 * 状态分发
 */

public final class StatusDispatcher {

    public static void dispatchFailure(LoadStatusLiveData.StatusListener successOrNull, int errorCode, LoadStatus loadStatus) {
    }

    public static void dispatchComplete(LoadStatusLiveData.StatusListener successOrNull, int code, LoadStatus loadStatus) {
    }

}
