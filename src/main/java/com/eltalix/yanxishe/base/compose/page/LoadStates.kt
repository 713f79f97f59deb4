package com.eltalix.yanxishe.base.compose.page

/**
 * An immutable snapshot of [LoadState2s][LoadState2] for the refresh and append loads.
 */
class LoadStates constructor(
    /**
     * [LoadState2] for loads to refresh the list.
     *
     * Never null.
     */
    val refresh: LoadState2,
    val append: LoadState2
) {
}
