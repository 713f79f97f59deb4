/*
 * Dispatches one ApiResponse at a time to UI helpers and to a ResponseCallback built from the
 * caller's block. handleResponse drives a loading dialog. handleRefreshResponse drives a
 * pull-to-refresh view and a load-more controller, choosing between them by requestCode: 0 means a
 * full refresh, and any other value means a load-more page. Both build a fresh callback on every
 * call, so listeners are not kept between responses.
 */
package com.eltalix.yanxishe.connect

import app.common.ResourceUtils
import app.ui.progress.LoadingProgress
import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.common.R
import refresh.RefreshLayerController
import refresh.RefreshView

object ResponseHelper {

    fun <E> handleResponse(
        reponse: ApiResponse<E>,
        progress: LoadingProgress? = null,
        message: String? = ResourceUtils.getString(R.string.dialog_loading),
        initCallback: ((ResponseCallback<E>.() -> Unit)?)
    ) {
        var callback: ResponseCallback<E>? = null
        initCallback?.let {
            callback = ResponseCallback<E>().apply { initCallback.invoke(this) }
        }
        when (reponse) {
            is ApiResponse.Empty -> Unit
            is ApiResponse.Loading -> progress?.showLoading(true, message)
            is ApiResponse.LoadingList -> Unit //不处理
            is ApiResponse.Success -> {
                progress?.hideLoadingProgress()
                callback?.onSuccess(reponse.data, reponse.requestCode)
            }
            is ApiResponse.Failure -> {
                progress?.hideLoadingProgress()
                callback?.onFailure(reponse.throwable, reponse.requestCode)
            }
        }
    }

    fun <E: BaseNetData> handleRefreshResponse(
        reponse: ApiResponse<E>,
        refreshView: RefreshView? = null,
        controller: RefreshLayerController? = null,
        initCallback: ((ResponseCallback<E>.() -> Unit)?)
    ) {
        var callback: ResponseCallback<E>? = null
        initCallback?.let {
            callback = ResponseCallback<E>().apply { initCallback.invoke(this) }
        }
        when (reponse) {
            is ApiResponse.Empty ->  Unit
            is ApiResponse.Loading -> Unit //不处理
            is ApiResponse.LoadingList -> {
                // LoadingList with requestCode 0 shows the refresh indicator unless it is already
                // refreshing; a null refreshView skips this.
                val fullRefresh = reponse.requestCode == 0
                if (fullRefresh){
                    if (refreshView?.isViewRefreshing() == false){
                        refreshView.showRefreshView()
                    }
                }

                if (!fullRefresh && controller?.isLoadingMore() == false) {
                    controller.stopLoading()
                }
            }
            is ApiResponse.Success -> {
                val fullRefresh = reponse.requestCode == 0
                if (fullRefresh) refreshView?.hideRefreshView()
                if (!fullRefresh && controller != null) {
                    // hasMoreData is null when data is null. For example, a paged response whose
                    // list is empty gives false, so loading stays enabled only if the controller
                    // is empty.
                    val baseNetData = (reponse.data as? BaseNetData)?.hasMoreData()
                    if (baseNetData == true) {
                        controller.setLoadMoreEnabled(true)
                        controller.startLoading()
                    }
                    if (baseNetData == null || !baseNetData){
                        controller.setLoadingEnabled(controller.isEmpty())
                    }
                }
                // The callback runs after the refresh UI is updated, in every Success case.
                callback?.onSuccess(reponse.data, reponse.requestCode)
            }
            is ApiResponse.Failure -> {
                val fullRefresh = reponse.requestCode == 0
                if (fullRefresh) refreshView?.hideRefreshView()
                // A failed page load resets the controller, while a failed full refresh only hides
                // the refresh view.
                if (!fullRefresh) controller?.reset()
                callback?.onFailure(reponse.throwable, reponse.requestCode)
            }
        }
    }

}
