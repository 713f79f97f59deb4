/*
 * Holds a Compose-observable counter that starts at initialCount, rises by one per increment, and
 * reports being at the limit only when count equals it exactly.
 */
package com.eltalix.yanxishe.modules.course.share.view

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

@Stable
class RatingState (
    private val limit: Int = 0,
    initialCount: Int = 0
) {
    var count: Int
        get() = _count.value
        set(value) {
            _count.value = value
        }

    private val _count = mutableStateOf(initialCount)

    val isAtLimit
        get() = limit == count

    fun increment() {
        count++
    }
}
