/*
 * Adds the paged summaries to a lazy list, rendering each indexed entry with the content lambda
 * from summarizeItemContent.
 */
package com.eltalix.yanxishe.discussroom.fragment

import androidx.compose.foundation.lazy.LazyListScope
import com.eltalix.yanxishe.base.compose.page.LazyPageItems
import com.eltalix.yanxishe.base.compose.page.itemsIndexed
import com.eltalix.yanxishe.discussroom.entity.SummrizeConent

internal fun DiscussRoomV2UserMinHomeFragment.summarizeItems(scope: LazyListScope, lazyPageItem: LazyPageItems<SummrizeConent>) {

    scope.itemsIndexed(lazyPageItem, itemContent = summarizeItemContent())
}
