/*
 * Grid counterpart of the lazy-list lambdas, typed for LazyGridItemScope: a loading indicator
 * item, a loading-more-end item, and an ErrorData renderer delegating to emptItem.
 */
package com.eltalix.yanxishe.base.compose.list

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.base.compose.emptItem
import com.eltalix.yanxishe.base.compose.LoadingIndicator
import com.eltalix.yanxishe.base.compose.LoadingMoreEnd

/**
 * Object vals, so each lambda instance is created once and reused wherever these fields are read.
 */
internal object ComposableSingletonsHdLazyVerticalGridKt {
    /**
     * ItemScope.itemContent
     */
    val itemContentOne: @Composable (LazyGridItemScope.() -> Unit) = {
        LoadingIndicator()
    }

    /**
     * ItemScope.itemContent
     */
    val itemContentTwo: @Composable (LazyGridItemScope.() -> Unit) = {
        LoadingMoreEnd()
    }

    val errorContent: @Composable ((ErrorData) -> Unit) = { errorData ->
        emptItem(errorData)
    }
}
