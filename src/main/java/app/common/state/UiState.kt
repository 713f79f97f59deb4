/*
 * Models a screen's load result as loading, success with data, or error with a throwable.
 */
package app.common.state

sealed class UiState<out T> {
    data class Loading(val message: String = "加载中...") : UiState<Nothing>()
    data class Success<T>(val data: T) : UiState<T>()
    data class Error(val throwable: Throwable) : UiState<Nothing>()
}
