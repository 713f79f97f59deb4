/*
 * Turns ApiResponse updates from LiveData into calls on a ResponseCallback and on an optional
 * loading view. The callback is built once, at construction, by running the caller's configuration
 * block on a fresh ResponseCallback. Each onChanged then shows the view for Loading, hides it
 * before forwarding Success or Failure, and ignores Empty and LoadingList. The view is held
 * weakly, so a view that has been collected is skipped.
 */
package com.eltalix.yanxishe.connect

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.ui.progress.LoadingProgress
import app.common.ResourceUtils
import com.eltalix.yanxishe.common.R
import java.lang.ref.WeakReference

open class ObserverHTResponse<E,T : ApiResponse<E>>(
    progress: LoadingProgress?,
    initCallback: (( ResponseCallback<E>.() -> Unit)?)
) : Observer<T> {

    /**
     * Weak so the observer does not keep the progress view alive; once it is gone, show and hide
     * do nothing.
     */
    private var viewRef: WeakReference<LoadingProgress?>? = WeakReference(progress)

    private var callback: ResponseCallback<E>? = null

    init {
        initCallback?.let {
            callback = ResponseCallback<E>().apply {  it.invoke(this) }
        }
    }


    private fun hideLoading() {
        viewRef?.get()?.hideLoadingProgress()
    }

    private fun onFailure(throwable: Throwable?, requestCode: Int = 0) {
        hideLoading()
        callback?.onFailure(throwable, requestCode)
    }

    private fun showLoading() {
        viewRef?.get()?.showLoading(true, ResourceUtils.getString(R.string.dialog_loading))
    }

    private fun onSuccess(data: E?, requestCode:Int = 0) {
        hideLoading()
        callback?.onSuccess(data, requestCode)
    }

    /**
     * LoadingList is ignored like Empty.
     */
    override fun onChanged(response: T) {
        // Success data is cast unchecked to E?, so a mismatched type is not caught here but only
        // where the callback uses the value.
        when(response) {
            is ApiResponse.Success<*> -> this@ObserverHTResponse.onSuccess(response.data as E?,response.requestCode)
            is ApiResponse.Failure -> this@ObserverHTResponse.onFailure(response.throwable, response.requestCode)
            is ApiResponse.Loading -> this@ObserverHTResponse.showLoading()
            ApiResponse.Empty, is ApiResponse.LoadingList -> {

            }
        }

    }
}

/**
 * Observes a LiveData of [ApiResponse] for [owner]'s lifecycle: success and failure go to the
 * listeners [initCallback] sets; no loading view is shown.
 */
fun <E> LiveData<ApiResponse<E>>.observerHTResponse(
    owner: LifecycleOwner,
    initCallback: (ResponseCallback<E>.() -> Unit)?
) {
    observe(owner, ObserverHTResponse<E, ApiResponse<E>>(null, initCallback))
}
