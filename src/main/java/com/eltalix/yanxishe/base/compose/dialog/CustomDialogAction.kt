/*
 * Two-valued enum distinguishing a positive from a negative dialog action.
 */
package com.eltalix.yanxishe.base.compose.dialog

enum class CustomDialogAction {
    POSITIVE,
    NEGATIVE
}
