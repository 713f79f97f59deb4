/*
 * Compose snapshot state for a loading overlay, holding a tip text, a visibility flag and a
 * loading flag, each with its own getter and setter. Loading starts true whatever the constructor
 * receives, while visibility defaults to false. The setters do not touch each other, so callers
 * must keep the two flags consistent.
 */
package com.luck.picture.app.eltalix.crop

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

/**
 * A state object that can be hoisted to control and observe loading.
 */
@Stable
class CropLoadingState(
    loadingTip: String = "努力加载中......",
    show: Boolean = false
)  {
    private var loadingTip = mutableStateOf(loadingTip)

    private var show = mutableStateOf(show)
    private var loading = mutableStateOf(true)

    fun isLoading(): Boolean {
        return loading.value
    }

    fun getLoadingTip(): String {
        return loadingTip.value
    }

    fun isShow(): Boolean {
        return show.value
    }

    fun setLoading(loading: Boolean) {
        this.loading.value = loading
    }

    fun setLoadingTip(loadingTip: String) {
        this.loadingTip.value = loadingTip
    }

    fun setShow(show: Boolean) {
        this.show.value = show
    }
}
