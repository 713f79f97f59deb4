/*
 * Draws one row of the paged points list inside a lazy list. It takes the record at the given
 * index from the activity's adapter and passes it to the activity's consumePointsItem on a dark
 * background. The corner shape depends on the row's position and on the adapter's refresh state.
 */
package com.eltalix.yanxishe.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class AiPayContentItem(
    private val activity: AiPayActivity,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The first item rounds its top corners; the last one rounds its bottom corners once no more pages remain
        val itemShape = if (index == 0) {
            RoundedCornerShape(
                topStart = 12.dp,
                topEnd = 12.dp,
            )
        } else if (activity.adapter.refreshState.endOfPaginationReached && index == activity.adapter.items.size - 1) {
            RoundedCornerShape(
                bottomStart = 12.dp,
                bottomEnd = 12.dp,
            )
        } else {
            RoundedCornerShape(0.dp)
        }

        activity.consumePointsItem(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color(0xFF1E1E1E),
                    shape = itemShape,
                )
                .padding(
                    start = 16.dp,
                    top = if (index == 0) 20.dp else 0.dp,
                    end = 16.dp,
                    bottom = 20.dp,
                ),
            detail = activity.adapter.items[index]
        )
    }
}
