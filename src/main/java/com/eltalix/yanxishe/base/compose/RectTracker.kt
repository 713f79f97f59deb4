package com.eltalix.yanxishe.base.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect

/**
 * The guide mask's state: the window bounds of each guide target by its key, and the step shown
 * (revision). Both are Compose state, so the mask redraws when a target moves or the step advances.
 */
class RectTracker {
    private val rects = mutableStateMapOf<String, Rect>()

    var revision by mutableStateOf(0)
        private set

    fun putRect(key: String, rect: Rect) {
        rects[key] = rect
    }

    /**
     * Null until the target with this key has been laid out.
     */
    fun getRect(key: String): Rect? = rects[key]

    fun incrementRevision() {
        revision++
    }
}
