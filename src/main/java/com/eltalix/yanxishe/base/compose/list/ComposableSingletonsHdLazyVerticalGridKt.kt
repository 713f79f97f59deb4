package com.eltalix.yanxishe.base.compose.list

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.base.compose.emptyItem
import com.eltalix.yanxishe.base.compose.loadingIndicator
import com.eltalix.yanxishe.base.compose.loadingMoreEnd

/**
 * Grid version of the list holder; each lambda is built once and reused on every recomposition.
 */
internal object ComposableSingletonsHdLazyVerticalGridKt {
    /**
     * ItemScope.itemContent
     */
    val itemContentOne: @Composable (LazyGridItemScope.() -> Unit) = {
        loadingIndicator()
    }

    /**
     * ItemScope.itemContent
     */
    val itemContentTwo: @Composable (LazyGridItemScope.() -> Unit) = {
        loadingMoreEnd()
    }

    /**
     * Renders the given error as an empty-state grid cell.
     */
    val errorContent: @Composable ((ErrorData) -> Unit) = { errorData ->
        emptyItem(errorData)
    }
}
