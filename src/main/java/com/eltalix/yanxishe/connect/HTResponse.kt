/*
 * Sealed states of one network request. LoadingList, Success and Failure carry a requestCode that
 * defaults to 0, which the collectors treat as the first page.
 */
package com.eltalix.yanxishe.connect

/**
 * 所有需要持有请求标志的网络请求 通用的包装
 */
sealed class HTResponse<out T> {
    object init : HTResponse<Nothing>()
    object Loading : HTResponse<Nothing>()
    /**列表加载中*/
    data class LoadingList constructor(val requestCode: Int = 0) : HTResponse<Nothing>()
    data class Success<out T>(val data: T, val requestCode: Int = 0) : HTResponse<T>()
    data class Failure(val throwable: Throwable?, val requestCode: Int = 0) : HTResponse<Nothing>()
}
