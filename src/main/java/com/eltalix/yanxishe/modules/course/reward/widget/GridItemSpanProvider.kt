/*
 * Turns a span function that also needs the item into the grid's span callback, which takes a
 * scope and an index.
 */
package com.eltalix.yanxishe.modules.course.reward.widget

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class GridItemSpanProvider(
    private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<Any?>
) :
    (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // An index outside items throws before span runs.
        return span.invoke(scope, index, items[index])
    }
}
