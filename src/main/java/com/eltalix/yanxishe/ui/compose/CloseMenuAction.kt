/*
 * Collapses a menu by passing false for its expanded state to setExpanded.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.runtime.MutableState

class CloseMenuAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        setExpanded(expanded, false)
    }
}
