/*
 * Turns one HTResponse into view updates and callbacks. collectResponse drives a loading dialog
 * for single requests, and collectListResponse drives the refresh and load-more views for paged
 * lists, with requestCode 0 as the first page. Each call builds a new IObserverResponseBulider by
 * running the observer block, updates the views, then passes Success and Failure to the builder's
 * listeners.
 */
package com.eltalix.yanxishe.connect

import com.eltalix.astonmartin.ResUtils
import com.eltalix.connect.bean.BaseNetData
import com.eltalix.connect.loadui.IXLoadMoreView
import com.eltalix.connect.loadui.IXRefreshView
import com.eltalix.template.context.ILoadingView
import com.eltalix.yanxishe.common.R

/**
 * 该方法可应用于大多数再通过 HTResponse 包装数据的类网络响应，使用后可收集其数据。
 * @param reponse 需要处理的响应
 * @param loadingView 用于显示加载视图的回调，如果为null，则请求时不会自动显示加载UI。对应的HTResponse类型：[HTResponse.Loading]
 * @param loadingMsg 加载时的提示语
 * @param observer 成功 [HTResponse.Success] 和 失败 [HTResponse.Failure] 时的回调
 */
fun <E> collectResponse(reponse: HTResponse<out E?>,
                         loadingView: ILoadingView? = null,
                         loadingMsg: String? = ResUtils.getString2(R.string.dialog_loading),
                         observer: (IObserverResponseBulider<E?>.() -> Unit)? = null){
    // Running the observer block on a new builder registers its onSuccess and onFailure listeners;
    // with no observer, bulider is null and only the loading view changes.
    val bulider = if (observer != null) IObserverResponseBulider<E?>().also { observer.invoke(it) } else null
    // init and LoadingList do nothing here; only Loading shows the dialog, and both end states
    // hide it before notifying.
    when(reponse){
        is HTResponse.init -> {}
        is HTResponse.Loading -> {
            loadingView?.showLoading(true, loadingMsg)
        }
        is HTResponse.LoadingList -> {
        }
        is HTResponse.Success -> {
            loadingView?.hideLoadingProgress()
            bulider?.notifySuccess(reponse.data, reponse.requestCode)
        }
        is HTResponse.Failure -> {
            loadingView?.hideLoadingProgress()
            bulider?.notifyFailure(reponse.throwable, reponse.requestCode)
        }
    }
}

fun <E: BaseNetData> collectListResponse(
    reponse: HTResponse<out E?>,
    refreshingView: IXRefreshView? = null,
    loadingMoreView: IXLoadMoreView? = null,
    observer: (IObserverResponseBulider<E?>.() -> Unit)? = null){
    val bulider = if (observer != null) IObserverResponseBulider<E?>().also { observer.invoke(it) } else null
    when(reponse){
        is HTResponse.init -> {}
        is HTResponse.Loading -> {
        }
        is HTResponse.LoadingList -> {
            // For example, LoadingList(0) shows the refresh view unless it is already refreshing,
            // and LoadingList(3) shows the load-more view unless it is already loading.
            val isFirstPage = reponse.requestCode == 0

            //通过加载视图来判断是不是在加载中
            if (isFirstPage){
                if (refreshingView != null &&  !refreshingView.isViewRefreshing){
                    refreshingView.showRefreshView()
                }
            }

            if (!isFirstPage && loadingMoreView != null && !loadingMoreView.isLoading){
                loadingMoreView.showLoadMoreView()
            }

        }
        is HTResponse.Success -> {
            val isFirstPage = reponse.requestCode == 0

            if (isFirstPage){
                refreshingView?.hideRefreshView()
            }

            if (!isFirstPage && loadingMoreView != null) {
                // This is null when data is null, so a null body takes the same branch as false
                // below.
                val hasMoreData = reponse.data?.hasMoreData()
                if (hasMoreData == true){ //默认加载
                    loadingMoreView.isLoading = true
                    loadingMoreView.hideLoadMoreView()
                }
                if (hasMoreData != true){
                    loadingMoreView.isLoadMoreEnabled = loadingMoreView.isLoadMoreEnabled  //重置回之前
                }
            }

            bulider?.notifySuccess(reponse.data, reponse.requestCode)
        }
        is HTResponse.Failure -> {
            val isFirstPage = reponse.requestCode == 0
            if (isFirstPage){
                refreshingView?.hideRefreshView()
            }
            // A failed first page only stops the refresh, and a failed later page calls
            // onLoadComplete; the failure callback runs last in both cases.
            if (!isFirstPage){
                loadingMoreView?.onLoadComplete()
            }
            bulider?.notifyFailure(reponse.throwable, reponse.requestCode)
        }
    }
}
