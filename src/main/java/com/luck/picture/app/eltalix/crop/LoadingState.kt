/*
 * Keeps a loading indicator's tip text, loading flag and visibility in Compose snapshot state, so
 * composables that read them through the getters recompose when the setters change them.
 */
package com.luck.picture.app.eltalix.crop

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

@Stable
class LoadingState(loadingTip: String = "努力加载中......", loading: Boolean = false) {
    private val loadingTip: MutableState<String> = mutableStateOf(value = loadingTip)
    private val loading: MutableState<Boolean> = mutableStateOf(value = loading)
    /**
     * Starts true whatever the constructor is given; only setVisible changes it.
     */
    private val visible: MutableState<Boolean> = mutableStateOf(value = true)

    fun isVisible(): Boolean = visible.value

    fun getLoadingTip(): String = loadingTip.value

    fun isLoading(): Boolean = loading.value

    fun setVisible(`value`: Boolean) {
        visible.value = `value`
    }

    fun setLoadingTip(`value`: String) {
        loadingTip.value = `value`
    }

    fun setLoading(`value`: Boolean) {
        loading.value = `value`
    }
}
