/*
 * Shows a model picker in which each tab names a group of models and each pager page lists that
 * group's model cards. hDModelScreen reads the groups and the selected session id from
 * AIChatViewModel, asks it to load the model info, and opens on the group whose id matches the
 * selected session. The tab row and the pager share one pager state, so the page shown and the tab
 * selected stay in step. Each card is resolved by modelItem from ModelConfigHolder using an agent
 * id, and a tap is passed back to the screen, which either refuses it while an answer is being
 * sent or hands the resolved ModelInfo to selectModel.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ai.ModelConfigHolder
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.hddr.R
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.base.compose.tab.HdSmartTab
import com.eltalix.yanxishe.base.compose.tab.HdSmartTabDefaults
import com.eltalix.yanxishe.base.compose.tab.TabItemData
import com.eltalix.yanxishe.base.compose.tab.pagerTabIndicatorOffset
import com.eltalix.yanxishe.network.model.ModelInfo
import com.eltalix.yanxishe.viewmodel.AIChatViewModel

/**
 * Draws nothing until the view model holds a non-empty group list; the loading call is started
 * before that check, so it runs even when the first pass returns early.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun hDModelScreen(viewModel: AIChatViewModel) {
    val modelList = viewModel.mentalModels
    val selectedSessionId = viewModel.selectedSessionId

    // The Unit key starts the load once when the screen enters composition, not again on each
    // recomposition.
    LaunchedEffect (Unit) {
        viewModel.loadMentalModelInfo()
    }
    if (modelList == null || modelList.isEmpty()) {
        return
    }
    // indexOfFirst gives -1 when no group id equals the selected session id, for example when
    // nothing is selected yet; maxOf at the pager state turns that into page 0.
    val selectedModelIndex = modelList.indexOfFirst {
        it?.id == selectedSessionId.value
    }
    // Null entries and entries with a null name are left out of the tab labels, and pageCount
    // reads this list's size.
    val listData = modelList.mapNotNull { it?.name }
    val pagerState = rememberPagerState(
        initialPage = maxOf(0, selectedModelIndex),
        initialPageOffsetFraction = 0f,
        pageCount = {
            listData.size
        }
    )
    Column(
        modifier = Modifier.fillMaxSize().background(color = ThinkingColors.onBackground)
            .padding(horizontal = 6.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The indicator line is transparent, so the selected tab shows only through its text
        // color, white instead of the divider color.
        HdSmartTab(
            pagerState = pagerState,
            modifier = Modifier,
            edgePadding = 8.dp,
            distributeEvenly = true,
            indicator = {
                HdSmartTabDefaults.lineIndicator(
                    modifier = Modifier.pagerTabIndicatorOffset(
                        pagerState = pagerState,
                        tabPositions = it
                    ),
                    color = Color.Transparent
                )
            },
            tabs = {
                listData.forEachIndexed { index, item ->
                    HdSmartTabDefaults.tabItem(
                        tabItemData = TabItemData.create(
                            text = item,
                            index = index,
                            horizontal_padding = 0.dp,
                            normalTextSize = 16.sp,
                            selectTextSize = 16.sp,
                            normalTextColor = ThinkingColors.divider,
                            selectTextColor = Color.White
                        ), scrollableTabData = this
                    )
                }
            })
        // Each page index is used directly to pick a group from modelList, whose agent_list holds
        // the agent ids shown on that page.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp).padding(top = 12.dp),
        ) { page ->
            val modelList = modelList[page]?.agent_list.orEmpty()
            // A null or missing agent list becomes an empty list through orEmpty, so the page is
            // blank rather than failing.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Each agent id is passed to modelItem, which draws nothing for an id that has no
                // match in ModelConfigHolder.
                items(modelList.size) { index ->
                    modelItem(modelList[index]) {
                        // Switching models is blocked while an answer is being generated
                        if (viewModel.sending.value) {
                            ToastUtils.showShort("回答中，请稍后切换")
                        } else {
                            // Receives the ModelInfo that modelItem resolved from the agent id,
                            // not the raw id.
                            viewModel.selectModel(it)
                        }
                    }
                }
            }
        }
    }
}


/**
 * Finds the first configured model whose id equals agentId and returns before any drawing when
 * there is none, so a null or unknown id leaves no card in the list.
 */
@Composable
fun modelItem(agentId: String?, onItemClick: (model: ModelInfo) -> Unit = {}) {
    val modelInfo =
        ModelConfigHolder.getInstance().getModels().firstOrNull { it.id == agentId } ?: return
    // clickable comes after padding, so only the inner content area reacts to taps, not the 14 dp
    // and 20 dp margin inside the rounded background.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = ThinkingColors.textSecondary,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 14.dp, vertical = 20.dp)
            .clickable(onClick = {
                onItemClick(modelInfo)
            }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        NetImageWithPlaceholder(
            modelInfo.icon, null, modifier = Modifier.size(40.dp),
            placeholder = painterResource(
                id = R.drawable.ic_hddr_ai_default
            )
        )
        Spacer(Modifier.width(16.dp))
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = modelInfo.name, fontSize = 16.sp, color = ThinkingColors.border)
                // The Beta badge and the gap before it are added only for models flagged isBeta.
                if (modelInfo.isBeta) {
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = "Beta",
                        fontSize = 12.sp,
                        color = Color.LightGray,
                        modifier = Modifier
                            .background(color = Color(0x19FFFFFF), shape = RoundedCornerShape(7.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp)
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))
            // Long descriptions are cut to two lines and end with an ellipsis.
            Text(
                text = modelInfo.description,
                fontSize = 12.sp,
                color = ThinkingColors.divider,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A null createdBy shows as empty text, and weight(1f) takes the free width so the
                // lightning icon and the number sit at the row's end.
                Text(
                    text = "${modelInfo.createdBy ?: ""}",
                    fontSize = 12.sp,
                    color = ThinkingColors.divider,
                    modifier = Modifier.weight(1f)
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_hddr_lightning),
                    contentDescription = "",
                    modifier = Modifier.size(16.dp)
                )
                // The number comes from calculateIntegral for this model and is shown as plain
                // text next to the lightning icon.
                Text(
                    text = ModelConfigHolder.getInstance().calculateIntegral(modelInfo).toString(),
                    fontSize = 12.sp,
                    color = ThinkingColors.primary
                )
            }
        }
    }
}
