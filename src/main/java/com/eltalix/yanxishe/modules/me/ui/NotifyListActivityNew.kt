/*
 * Shows a swipe-to-refresh paged list of notifications in Compose, backed by a nested view model
 * that fetches pages from the person service. content() takes the page state from the view model,
 * starts one refresh, and builds each row with createItem. A row click clears its red dot, writes
 * the item back to the page data, routes to its page_url, and tracks an ad click. The view model
 * keeps a set of items whose show event was tracked, and clears it whenever the first fetched page
 * number is fetched again.
 */
package com.eltalix.yanxishe.modules.me.ui

import android.net.Uri
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.astonmartin.StringUtils
import com.eltalix.connect.HttpResult
import com.eltalix.debug.klog.KLog
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.base.compose.AbsBaseComposeActivity
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.base.compose.BaseSwipeRefreshLazyColumn
import com.eltalix.yanxishe.base.compose.page.BasePageViewModel
import com.eltalix.yanxishe.base.compose.page.LazyPageItems
import com.eltalix.yanxishe.base.compose.page.itemsIndexed
import com.eltalix.yanxishe.modules.me.entity.net.NotifyItemNet
import com.eltalix.yanxishe.modules.me.entity.net.NotifyItemsNet
import com.eltalix.yanxishe.modules.me.api.IPersonServiceKt
import com.eltalix.yanxishe.person.R
import analytics2.AdTracker
import app.http.HttpRestManager
import router.Router
import kotlinx.coroutines.CoroutineScope

/**
 * The router resolves this path to this activity.
 */
@Route(path = "/person/im/pushlist")
internal class NotifyListActivityNew : AbsBaseComposeActivity() {
    /**
     * viewModels() scopes the view model to this activity, so the same instance and its exposure
     * set outlive recomposition and configuration changes.
     */
    private val viewModel: NotifyListViewModel by viewModels()

    /**
     * Preview of one row with fixed sample data and no click handler; isLastItem is false, so the
     * divider is drawn.
     */
    @Preview(showBackground = true)
    @Composable
    fun PreItem() {
        val redDot = remember { mutableStateOf("yes") }

        val item = NotifyItemNet().apply {
            content = "测试测试文案"
            user_name = "小明"
            op_doc = "发布啥啦"
            create_time = "1天前"
        }
        createItem(item, false)
    }

    @Composable
    override fun content(modifier: Modifier) {
        // Every row below reads from this state, and the list is driven by it.
        val pageState: LazyPageItems<NotifyItemNet> = viewModel.rememberPageState()
        // The key is a constant, so the refresh runs once when content enters composition, not on
        // each recomposition.
        LaunchedEffect(key1 = 1, block = {
            viewModel.refresh()
        })

        // Passes the page state plus the tips and image built into ErrorData to the shared
        // swipe-refresh list.
        com.eltalix.yanxishe.base.compose.BaseSwipeRefreshLazyColumn(
            pageState,
            ErrorData(
                mContext.getString(R.string.no_notice_data_for_temp_first_tip),
                mContext.getString(R.string.no_notice_data_for_temp_second_tip),
                R.mipmap.no_same_ask_default),
        ) {
            // The index is needed later by update, and item is nullable, so every field read below
            // is null-safe.
            itemsIndexed(pageState) { index, item ->
                KLog.logDebug("$index--->${item?.content}")
                // This runs during composition and may repeat for the same row; deduplication
                // happens inside recordExposure.
                viewModel.recordExposure(item)

                createItem(item, false, itemClick = {
                    if (StringUtils.isYes(item?.red_dot)) {
                        // The item is changed in place and then handed to update with its index,
                        // so the list shows the dot cleared; rows whose red_dot is not yes skip
                        // both steps.
                        item?.red_dot = "no"
                        viewModel.update(index, item)
                    }

                    val pageUrl = item?.page_url
                    if (!pageUrl.isNullOrEmpty()) {
                        // Navigation runs only for a non-empty page_url, which is parsed as a URI
                        // and handed to the router.
                        val url = Uri.parse(pageUrl)
                        Router.getInstance().build(url).navigation(mContext)
                    }

                    if (item != null && item.resource_id != 0) {
                        // The click uses the same event name as the show event in recordExposure,
                        // and items with resource_id 0 are never tracked.
                        AdTracker.trackAdClick("inapp_message", item.resource_id.toString())
                    }
                })
            }
        }
    }

    /**
     * Lays out one row: the avatar with an optional red dot, then a column with the header line,
     * the content and an optional divider.
     */
    @Composable
    fun createItem(item: NotifyItemNet?, isLastItem: Boolean, itemClick: (() -> Unit)? = null) {
        // clickable comes before padding, so the ripple and the touch area also cover the 15dp
        // start and top padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(color = Color(0x19000000)),
                    onClick = { itemClick?.invoke() }
                )
                .padding(start = 15.dp, top = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The avatar is 36dp and clipped with an 18dp corner radius, half its size, which
            // makes it round; the 6dp dot sits over its top-end corner.
            Box(contentAlignment = Alignment.TopStart) {
                NetImageWithPlaceholder(
                    item?.head_image,
                    placeholder = painterResource(R.mipmap.ic_default_avatar),
                    modifier = Modifier
                        .size(36.dp)
                        .clip(RoundedCornerShape(18.dp))
                )

                if (StringUtils.isYes(item?.red_dot)) {
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .align(Alignment.TopEnd)
                            .background(color = Color(0xFFDC6868), shape = RoundedCornerShape(6.dp))
                    )
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, end = 15.dp)
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null item gives an empty name; the other texts fall back to empty strings
                    // the same way.
                    Text(
                        text = item?.getUiUserName(6) ?: "",
                        color = Color(0xFF999999),
                        fontSize = 12.sp,
                        maxLines = 1,
                    )

                    // The title image is added only for a non-blank URL and is bounded to 18dp
                    // high and 20 to 50dp wide.
                    if (!item?.user_title_url.isNullOrBlank()) {
                        NetImageWithPlaceholder(
                            item?.user_title_url,
                            contentScale = ContentScale.Inside,
                            modifier = Modifier
                                .height(18.dp)
                                .widthIn(min = 20.dp, max = 50.dp)
                                .padding(start = 2.dp)
                                .wrapContentWidth()
                        )
                    }

                    // Weight with fill false makes Row measure this text after the unweighted
                    // texts, so create_time keeps its full width and op_doc gets only the space
                    // left.
                    Text(
                        text = item?.op_doc ?: "",
                        color = Color(0xFF999999),
                        fontSize = 12.sp,
                        maxLines = 1,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .weight(1f, false)
                    )

                    Text(
                        text = item?.create_time ?: "",
                        modifier = Modifier,
                        color = Color(0xFF999999),
                        fontSize = 11.sp,
                        maxLines = 1,
                    )
                }

                Text(
                    text = item?.content ?: "",
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                )

                // content() always passes false, so every list row ends with a divider.
                if (!isLastItem) {
                    Divider(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        color = Color(0xFFF0F0F0),
                        thickness = 0.5.dp
                    )
                }
            }
        }
    }

    override fun topBarTitle(): String {
        return "通知"
    }

    /**
     * Supplies the paged fetch to BasePageViewModel and records exposure events for the rows.
     */
    class NotifyListViewModel : BasePageViewModel<NotifyItemsNet, NotifyItemNet>() {
        /**
         * The service is created on first use, which is the first fetch.
         */
        private val api: IPersonServiceKt by lazy {
            HttpRestManager.getInstance().createService(IPersonServiceKt::class.java)
        }
        /**
         * Items are matched by NotifyItemNet's equals and hashCode, and every access here locks
         * the set itself.
         */
        val reportedItems = HashSet<NotifyItemNet>()
        /**
         * Null until the first fetch, which then stores the page number it asked for.
         */
        private var firstPage: Int? = null

        /**
         * Only a fetch of the first page clears the exposure set; fetches of later pages keep it, so
         * items already reported are not tracked again when they are recomposed after a later load.
         */
        override val sourceApiServiceCall: suspend CoroutineScope.(page: Int) -> HttpResult<NotifyItemsNet>
            get() = { page ->
                if (page == (firstPage ?: page)) {
                    // Example: the first call with page 1 stores 1 and clears; a call with page 2
                    // leaves the set alone; a later call with page 1 matches and clears it again.
                    firstPage = page
                    synchronized(reportedItems) { reportedItems.clear() }
                }
                api.getNotifyList(page)
            }

        /**
         * Called from composition for each rendered row, so it can run many times per item. The
         * set limits tracking to one show event per item until a first-page fetch clears it, and
         * items with resource_id 0 are never tracked.
         */
        fun recordExposure(item: NotifyItemNet?) {
            // add returns false for an item already in the set, so the check and the insert happen
            // under one lock and a row composed again does not send a second show event.
            if (item != null && item.resource_id != 0 && synchronized(reportedItems) { reportedItems.add(item) }) {
                AdTracker.trackAdShow("inapp_message", item.resource_id.toString())
            }
        }
    }
}
