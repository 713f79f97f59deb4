/*
 * Shows a list of search results as a full-screen dialog anchored to the bottom of the screen,
 * built with Compose. createInstance puts the list into the fragment arguments. initData reads it
 * back into Compose state, and the ComposeView returned by onInflaterRootView draws a header with
 * the result count and a close icon, followed by a lazy list of items. When the view is destroyed,
 * the activity-scoped view model's artifact is cleared.
 */
package com.eltalix.yanxishe.ui.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import com.eltalix.hddr.R
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.network.model.SearchResult
import com.eltalix.yanxishe.viewmodel.AIChatViewModel
import java.util.ArrayList

class LinkListDialog : AbsBaseDialogFragment() {

    /**
     * Scoped to the host activity, so this dialog shares one view model instance with the rest of
     * that activity.
     */
    val aiChatViewModel: AIChatViewModel by activityViewModels()

    // 参考资料列表
    var searchResults by mutableStateOf<ArrayList<SearchResult>?>(null)

    companion object {
        fun createInstance(searchResults: List<SearchResult>): LinkListDialog {
            return LinkListDialog().apply {
                arguments = Bundle().apply {
                    // The list is copied into an ArrayList so any list type can be stored in the
                    // bundle.
                    putSerializable("searchResults",ArrayList(searchResults))
                }
            }
        }
    }
    
    override fun initData() {
        // The safe cast gives null when the key is missing or holds another type, and then the
        // header reads 0 and no list is drawn; the key must match the one used in createInstance.
        this.searchResults = arguments?.getSerializable("searchResults") as? ArrayList<SearchResult>
    }
    
    override fun initView(contentView: View?) {
        // 由 Compose 内容处理
    }
    
    override fun bindData() {}

    override fun bindListener() {}
    
    /**
     * Returning a ComposeView instead of an inflated layout is why initView, bindData and
     * bindListener have nothing to do.
     */
    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent { MaterialTheme { BottomSheetContent() } }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs on every view teardown, including a dismiss from the close icon, so the
        // artifact never outlives the dialog's view.
        aiChatViewModel.clearArtifact()
    }

    override fun getGravity(): Int = android.view.Gravity.BOTTOM
    
    override fun isFullScreen(): Boolean = true

    @Composable
    private fun BottomSheetContent() {
        val shape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        )
        // The first top padding of 56dp comes before the background, so that strip stays
        // uncoloured above the rounded sheet; the later padding then insets the content by 18dp
        // and 12dp inside it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 56.dp)
                .background(ThinkingColors.textPrimary, shape = shape)
                .padding(horizontal = 18.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // For example, a null list gives ct = 0 and the text 已搜索到0个网页.
                val ct = searchResults?.size ?: 0
                Text(
                    text = "已搜索到${ct}个网页",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // The weighted spacer takes up the free width, which pushes the close icon to the
                // right end of the row.
                Spacer(Modifier.weight(1f))
                Image(
                    painter = painterResource(R.mipmap.ic_p2p_share_dialog_close),
                    contentDescription = "Close",
                    modifier = Modifier
                        .size(16.dp)
                        .clickable { dismissAllowingStateLoss() }
                )
            }
            Spacer(Modifier.size(8.dp))
            // This guard makes the non-null assertion below hold, and an empty list leaves only
            // the header on screen.
            if ((searchResults?.size ?: 0) > 0) {
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    itemsIndexed(searchResults!!) { index, searchResult ->
                        LinkItem(
                            searchResult = searchResult,
                            index = index
                        )
                    }
                }
            }
        }
    }
}
