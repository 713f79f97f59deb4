package com.eltalix.yanxishe.connect

import com.eltalix.connect.bean.BaseNetData
import refresh.RefreshLayerController
import refresh.RefreshView

/**
 * A list page's response: the pull-to-refresh view (first page, request code 0) and the list's
 * load-more (later pages) follow it as [ResponseHelper.handleRefreshResponse] has them; then the
 * success or failure listener gets the data or the error with the page.
 */
fun <E : BaseNetData> ApiResponse<E>.collectMultHTResponse(
    refreshView: RefreshView?,
    controller: RefreshLayerController?,
    observer: IObserverResponseBulider<E?>.() -> Unit
) {
    val bulider = IObserverResponseBulider<E?>().also(observer)
    ResponseHelper.handleRefreshResponse(this, refreshView, controller) {
        setSuccessListener { data, page -> bulider.notifySuccess(data, page) }
    }
    if (this is ApiResponse.Failure) {
        bulider.notifyFailure(throwable, requestCode)
    }
}

/**
 * A single page's response, with no refresh or load-more view: the success or failure listener
 * gets the data or the error with the request code, as [ResponseHelper.handleResponse] hands them.
 */
fun <E> ApiResponse<E>.collectHTResponse(observer: IObserverResponseBulider<E?>.() -> Unit) {
    val bulider = IObserverResponseBulider<E?>().also(observer)
    ResponseHelper.handleResponse(this, null, null) {
        setSuccessListener { data, code -> bulider.notifySuccess(data, code) }
        setFailureListener { throwable, code -> bulider.notifyFailure(throwable, code) }
    }
}
