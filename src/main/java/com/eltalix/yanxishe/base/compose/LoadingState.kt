/*
 * Holds a loading tip, a loading flag and a visibility flag as Compose snapshot state, so
 * composables that read them recompose on change.
 */
package com.eltalix.yanxishe.base.compose

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * 加载状态
 */
@Stable
class LoadingState(loadingTip: String = "努力加载中......", loading: Boolean = false) {
    var loadingTip by mutableStateOf(loadingTip)
    var loading by mutableStateOf(loading)
    /**
     * visible has no constructor parameter and always starts true.
     */
    var visible by mutableStateOf(true)
}
