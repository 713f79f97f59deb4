/*
 * Models each request state as a subtype; requestCode, defaulting to 0, is how refresh handlers
 * tell a full refresh (0) from a load-more page, and Success may carry null data.
 */
package com.eltalix.yanxishe.connect

/**
 * 网络请求状态封装
 */
sealed class ApiResponse<out T> {
    //Loading for fullScreen
    object Loading : ApiResponse<Nothing>()

    //Loading for refreshable lists
    data class LoadingList(val requestCode: Int = 0) : ApiResponse<Nothing>()

    data class Success<out T>(val data: T?, val requestCode: Int = 0) : ApiResponse<T>()
    data class Failure(val throwable: Throwable?, val requestCode: Int = 0):ApiResponse<Nothing>()

    object Empty :ApiResponse<Nothing>()
}
