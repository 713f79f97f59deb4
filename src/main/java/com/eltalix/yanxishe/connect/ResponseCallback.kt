package com.eltalix.yanxishe.connect

/**
 * What ResponseHelper calls back with a response's outcome: the success listener gets the data
 * (which may be null) and the request code. No caller listens for failures (apiCall has already
 * told the user), so a failure ends here.
 */
class ResponseCallback<E> {
    private var successListener: ((E?, Int) -> Unit)? = null

    fun setSuccessListener(listener: (E?, Int) -> Unit) {
        successListener = listener
    }

    fun onSuccess(data: E?, requestCode: Int) {
        successListener?.invoke(data, requestCode)
    }

    fun onFailure(throwable: Throwable?, requestCode: Int) {
    }
}
