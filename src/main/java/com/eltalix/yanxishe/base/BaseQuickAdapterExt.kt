/*
 * Turns an ApiResponse carrying a paged list into adapter updates. dealListNetData and
 * dealNetDataCallback build an empty view, which is swapped for an error view when a page-0
 * request failed, then pass it to bindListData or dealNetData. bindListData fills the caller's
 * dataList through the callback of dealNetData, which sets the empty view, the load-more state and
 * the refresh. A requestCode of 0 is treated as the first page throughout, and any other code as a
 * later page.
 */
package com.eltalix.yanxishe.base

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.ExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.common.R
import com.eltalix.yanxishe.connect.ApiResponse

fun <F, T, K : BaseViewHolder?> BaseQuickAdapter<T, K>.dealListNetData(
    context: Context,
    htResponse: ApiResponse<out BaseListNetData<F>>,
    dataList: ArrayList<F>,
    changePageNo: ((Int) -> Unit)?
) {
    // Starts as the empty-content view; only a page-0 failure replaces it with an error view built
    // from the thrown error.
    var view =
        ExceptionViewManager.getInstance().createErrorView(
            context,
            ErrorData("暂无内容～", "", R.mipmap.template_ic_page_empty)
        )
    if (htResponse is ApiResponse.Failure) {
        if (htResponse.requestCode == 0) {
            val errorData = ExceptionViewManager.getInstance().toErrorData(htResponse.throwable)
            view =
                ExceptionViewManager.getInstance().createErrorView(context, errorData)
        }
    }
    this.bindListData(view, htResponse, dataList, changePageNo)
}

/**
回回调放数据
 */
fun <F, T, K : BaseViewHolder?> BaseQuickAdapter<T, K>.dealNetDataCallback(
    context: Context,
    htResponse: ApiResponse<out BaseListNetData<F>>,
    callback: ((Boolean, Int, List<F>?) -> Unit)?
) {
    // Picks the view the same way as dealListNetData, but hands the result to the caller's
    // callback instead of a list.
    var view =
        ExceptionViewManager.getInstance().createErrorView(
            context,
            ErrorData("暂无内容～", "", R.mipmap.template_ic_page_empty)
        )
    if (htResponse is ApiResponse.Failure) {
        if (htResponse.requestCode == 0) {
            val errorData = ExceptionViewManager.getInstance().toErrorData(htResponse.throwable)
            view =
                ExceptionViewManager.getInstance().createErrorView(context, errorData)
        }
    }
    this.dealNetData(view, htResponse, callback)
}


/**
成功时把数据写入 dataList（首页先清空），首页失败时清空 dataList 并显示空视图
 */
fun <F, T, K : BaseViewHolder?> BaseQuickAdapter<T, K>.bindListData(
    view: View?, htResponse: ApiResponse<out BaseListNetData<F>>, dataList: ArrayList<F>,
    changePageNo: ((Int) -> Unit)?
) {
    // The callback runs before dealNetData sets the empty view and notifies, so dataList is
    // already updated when the adapter refreshes.
    this.dealNetData(view, htResponse) { isSuccess, requestCode, list ->
        if (isSuccess) {
            // Passes the page code back on success, for example 0 on a refresh, so the caller can
            // update its paging state.
            changePageNo?.invoke(requestCode)
            if (requestCode == 0) {
                dataList.clear()
            }
            list?.let {
                dataList.addAll(it)
            }
        } else {
            // A failed later page leaves dataList unchanged, and dealNetData then marks load-more
            // as failed.
            if (requestCode == 0) {
                changePageNo?.invoke(requestCode)
                dataList.clear()
                this.setEmptyView(view)
            }
        }
    }

}

fun <F, T, K : BaseViewHolder?> BaseQuickAdapter<T, K>.dealNetData(

    view: View?,
    htResponse: ApiResponse<out BaseListNetData<F>>,
    callback: ((Boolean, Int, List<F>?) -> Unit)?
) {
    // If htResponse is neither Success nor Failure, the callback is not called and the adapter is
    // not notified.
    if (htResponse is ApiResponse.Success) {
        val requestCode=htResponse.requestCode
        callback?.invoke(true, requestCode, htResponse.data?.list)
        if (htResponse.requestCode == 0) {
            this.setEmptyView(view)
        }
        // This is null when data is null, and null and false both end load-more, so an empty or
        // missing page stops paging.
        val hasMoreData = htResponse.data?.hasMoreData()
        if (hasMoreData == true) {
            this.loadMoreComplete()
        }
        if (hasMoreData == null || !hasMoreData) {
            this.loadMoreEnd()
        }
        this.notifyDataSetChanged()
    } else if (htResponse is ApiResponse.Failure) {
        // A failed page 0 shows the empty or error view, while a failed later page only sets the
        // load-more failed state.
        callback?.invoke(false, htResponse.requestCode, null)
        if (htResponse.requestCode == 0) {
            this.setEmptyView(view)
        } else {
            this.loadMoreFail()
        }
        this.notifyDataSetChanged()
    }
}
