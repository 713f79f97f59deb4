package com.eltalix.yanxishe.base.compose.page

object LoadStatesDefaults {
/**
 * The default instance of [LoadStates], with all states set to
 * [LoadState2.NotLoading].
 */
val default
    get() = DEFAULT

/**
 * Both refresh and append share this one instance. Since message is a var, setting it on either
 * one changes both.
 */
private val NOT_LOADING = LoadState2.NotLoading(false)
private val DEFAULT = LoadStates(
    refresh = NOT_LOADING,
    append = NOT_LOADING,
)
}
