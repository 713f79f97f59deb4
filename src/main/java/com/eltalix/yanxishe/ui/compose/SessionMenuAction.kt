/*
 * Dispatches a chosen session menu label to the matching delete, rename or favorite callback, then
 * collapses the menu.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.runtime.MutableState

class SessionMenuAction(
    private val onDelete: () -> Unit,
    private val onRename: () -> Unit,
    private val onFavorite: () -> Unit,
    private val expanded: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(menuItem: String) {
        // An unrecognized label runs no callback, but the menu still collapses.
        when (menuItem) {
            "删除" -> onDelete()
            "重命名" -> onRename()
            "收藏"
            -> onFavorite()
        }
        setExpanded(expanded, false)
    }
}
