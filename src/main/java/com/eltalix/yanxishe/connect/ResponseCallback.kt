package com.eltalix.yanxishe.connect

/**
 * What ResponseHelper calls back with a response's outcome: the success listener gets the data
 * (which may be null) and the request code, the failure listener the cause and the request code.
 * Without a failure listener a failure ends here (apiCall has already told the user).
 */
class ResponseCallback<E> {
    private var successListener: ((E?, Int) -> Unit)? = null
    private var failureListener: ((Throwable?, Int) -> Unit)? = null

    fun setSuccessListener(listener: (E?, Int) -> Unit) {
        successListener = listener
    }

    fun setFailureListener(listener: (Throwable?, Int) -> Unit) {
        failureListener = listener
    }

    fun onSuccess(data: E?, requestCode: Int) {
        successListener?.invoke(data, requestCode)
    }

    fun onFailure(throwable: Throwable?, requestCode: Int) {
        failureListener?.invoke(throwable, requestCode)
    }
}
