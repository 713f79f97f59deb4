/*
 * Holds at most one success listener and one failure listener. A later onSuccess or onFailure call
 * replaces the earlier one, and the notify methods do nothing until a listener is set.
 */
package com.eltalix.yanxishe.connect

class IObserverResponseBulider<F> {

    private var failureListener: ((Throwable?, Int) -> Unit)? = null
    private var successListener: ((F?, Int) -> Unit)? = null

    fun notifyFailure(throwable: Throwable?, requestCode: Int) {
        failureListener?.invoke(throwable, requestCode)
    }

    fun onFailure(failureListener: (Throwable?, Int) -> Unit) {
        this.failureListener = failureListener
    }

    fun onSuccess(success: (F?, Int) -> Unit) {
        successListener = success
    }

    fun notifySuccess(data: F?, requestCode: Int) {
        successListener?.invoke(data, requestCode)
    }
}
