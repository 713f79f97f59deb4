package com.eltalix.connect.kotlinex

import com.eltalix.connect.HttpResult
import com.eltalix.connect.exceptions.ApiException
import com.eltalix.connect.exceptions.ExceptionHandle
import com.eltalix.yanxishe.connect.ApiResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs one suspend request and wraps its answer: error_no 0 is Success with the answer's data
 * (which may be null), a missing answer or a non-zero error_no is Failure with an ApiException,
 * and a thrown error is Failure with that error. With showError the user is told why it failed.
 */
suspend fun <T> apiCall(
    requestCode: Int = 0,
    showError: Boolean = true,
    block: suspend CoroutineScope.() -> HttpResult<T>?
): ApiResponse<T> {
    val failure: Throwable = try {
        val result = coroutineScope { block() }
        when {
            result == null -> ApiException("empty answer")
            result.error_no != 0 -> ApiException(result.error_msg, result.error_no)
            else -> return ApiResponse.Success(result.data, requestCode)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        e
    }
    ExceptionHandle.handleException(failure, showError)
    return ApiResponse.Failure(failure, requestCode)
}
