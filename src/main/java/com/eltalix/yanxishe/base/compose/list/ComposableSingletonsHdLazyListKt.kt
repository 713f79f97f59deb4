/*
 * Holds three composable lambdas for a lazy list: two item contents, one drawing a loading
 * indicator and one a loading-more-end footer, and an error content that passes its ErrorData to
 * emptItem.
 */
package com.eltalix.yanxishe.base.compose.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.base.compose.emptItem
import com.eltalix.yanxishe.base.compose.LoadingIndicator
import com.eltalix.yanxishe.base.compose.LoadingMoreEnd

/**
 * As vals of an object, each lambda is built once and shared by all callers.
 */
internal object ComposableSingletonsHdLazyListKt {
    /**
     * ItemScope.itemContent
     */
    val itemContentOne: @Composable (LazyItemScope.() -> Unit) = {
        LoadingIndicator()
    }

    /**
     * ItemScope.itemContent
     */
    val itemContentTwo: @Composable (LazyItemScope.() -> Unit) = {
        LoadingMoreEnd()
    }

    val errorContent: @Composable ((ErrorData) -> Unit) = { errorData ->
        emptItem(errorData)
    }
}
