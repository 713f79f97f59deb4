/*
 * Shows the collected AI notes in a Compose list. initData loads the first page and fills items,
 * and the LazyColumn built in content draws from that same list. The root view is a ComposeView
 * whose content is this composable.
 */
package com.eltalix.yanxishe.modules.history.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import app.http.HttpRestManager
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.history.api.HistoryAIApi
import com.eltalix.yanxishe.modules.history.entity.net.CollectedTelsaZa
import kotlinx.coroutines.launch

/**
 * The collect screen's AI note tab: the user's collected AI notes, a tap opens the note's page.
 */
class CollectedTelsaZaFragment : AbsBaseFragment() {

    /**
     * A Compose snapshot state list: clearing it or adding to it from the coroutine makes content
     * recompose.
     */
    private val items = mutableStateListOf<CollectedTelsaZa.Item>()

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { content(Modifier) } }

    override fun initView(rootView: View?) {
    }

    override fun bindListener() {
    }

    override fun bindData() {
    }

    override fun initData() {
        val api = HttpRestManager.getInstance().createService(HistoryAIApi::class.java)
        lifecycleScope.launch {
            // Only page 0 is requested, and the coroutine is tied to the fragment's lifecycle. A
            // response that is not Success leaves the current items as they were. A Success with
            // no data or no item_list clears them to an empty list.
            val response = apiCall(showError = false) { api.getCollectedNotes(0) }
            if (response is ApiResponse.Success) {
                items.clear()
                response.data?.item_list?.let { items.addAll(it) }
            }
        }
    }

    @Composable
    private fun content(modifier: Modifier) {
        LazyColumn(modifier = modifier) {
            items(items) { item -> collectedAIItem(item) }
        }
    }
}
