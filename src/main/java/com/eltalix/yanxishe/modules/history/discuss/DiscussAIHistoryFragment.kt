/*
 * Shows history entries loaded from HistoryAIApi as a Compose list that fills the fragment's root
 * view. initData starts a coroutine on the lifecycle scope that fetches page 0 and, on success,
 * swaps the result into the observable items list, which Compose then redraws. Each row shows a
 * title, a time and a row of text buttons, and a tapped button with a non-empty page_url is routed
 * through Router. The base fragment's view hooks stay empty because the Compose content handles
 * both display and clicks.
 */
package com.eltalix.yanxishe.modules.history.discuss

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.http.HttpRestManager
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.history.api.HistoryAIApi
import com.eltalix.yanxishe.modules.history.entity.net.DiscussAIHistory
import kotlinx.coroutines.launch
import router.Router

/**
 * The watch history's explore-flow tab: each visited flow with its time and its buttons, a button
 * opens its page.
 */
class DiscussAIHistoryFragment : AbsBaseFragment() {

    /**
     * A snapshot state list, so the changes initData makes trigger recomposition of the LazyColumn
     * without any adapter call.
     */
    private val items = mutableStateListOf<DiscussAIHistory.Item>()

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { content(Modifier) } }

    override fun initView(rootView: View?) {
    }

    override fun bindListener() {
    }

    override fun bindData() {
    }

    /**
     * Called with showError = false, and only an ApiResponse.Success touches the list, so any
     * other answer leaves the current rows in place.
     */
    override fun initData() {
        val api = HttpRestManager.getInstance().createService(HistoryAIApi::class.java)
        lifecycleScope.launch {
            val response = apiCall(showError = false) { api.getDiscussAIHistory(0) }
            if (response is ApiResponse.Success) {
                // Clearing first makes a repeated load replace the rows instead of appending
                // duplicates. A success with null data or a null item_list leaves the list empty.
                items.clear()
                response.data?.item_list?.let { items.addAll(it) }
            }
        }
    }

    @Composable
    private fun content(modifier: Modifier) {
        LazyColumn(modifier = modifier) {
            items(items) { item ->
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(text = item.title)
                    Text(text = item.create_time)
                    Row {
                        // A null btn_list still draws the Row, just with nothing in it.
                        item.btn_list?.forEach { button ->
                            Text(text = button.text, modifier = Modifier.padding(end = 12.dp).clickable {
                                // A button with a null or empty page_url is still shown, but
                                // tapping it does nothing.
                                if (!button.page_url.isNullOrEmpty()) {
                                    Router.getInstance().build(Uri.parse(button.page_url)).navigation(context)
                                }
                            })
                        }
                    }
                }
            }
        }
    }
}
