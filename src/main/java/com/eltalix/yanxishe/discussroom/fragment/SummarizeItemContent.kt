/*
 * Wraps the fragment's item builder as a lazy-list item lambda, passing each index and possibly
 * null summary to createItem.
 */
package com.eltalix.yanxishe.discussroom.fragment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltalix.yanxishe.discussroom.entity.SummrizeConent

internal fun DiscussRoomV2UserMinHomeFragment.summarizeItemContent(): @Composable() (LazyItemScope.(index: Int, SummrizeConent?) -> Unit) {
    return { index, info ->
        createItem(index, info)
    }
}
