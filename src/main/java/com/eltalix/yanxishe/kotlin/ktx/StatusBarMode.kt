/*
 * Picks the status bar style; only DARK sets the light-status-bar flag.
 */
package com.eltalix.yanxishe.kotlin.ktx

enum class StatusBarMode {
    LIGHT,
    DARK
}
