package com.eltalix.yanxishe.modules.history.collect

import android.os.Bundle
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import app.http.HttpRestManager
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.base.compose.AbsBaseComposeFragment
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.history.api.HistoryAIApi
import com.eltalix.yanxishe.modules.history.entity.net.CollectedTelsaZa
import kotlinx.coroutines.launch

/**
 * The collect screen's AI note tab: the user's collected AI notes, a tap opens the note's page.
 */
class CollectedTelsaZaFragment : AbsBaseComposeFragment() {

    private val items = mutableStateListOf<CollectedTelsaZa.Item>()

    override fun initData(bundle: Bundle?) {
        val api = HttpRestManager.getInstance().createService(HistoryAIApi::class.java)
        lifecycleScope.launch {
            val response = apiCall(showError = false) { api.getCollectedNotes(0) }
            if (response is ApiResponse.Success) {
                items.clear()
                response.data?.item_list?.let { items.addAll(it) }
            }
        }
    }

    @Composable
    override fun content(modifier: Modifier) {
        LazyColumn(modifier = modifier) {
            items(items) { item -> collectedAIItem(item) }
        }
    }
}
