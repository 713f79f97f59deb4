/*
 * Renders a reward page from three RewardViewModel flows: the selected index, the refreshing flag
 * and the reward data. The page is a pull-to-refresh list with an optional bottom button under it.
 * The teacher strip is built from every entry in reward_list. The rank card, the ranking rows, the
 * prize text and the bottom button all come from the one entry picked by selectedIndex, which
 * falls back to 0 when it is null. The refreshing flag drives both the swipe indicator and a
 * spinning refresh icon. Reloads from a pull or a tap call loadData, and the bottom button calls
 * showRewardDialog.
 */
package com.eltalix.yanxishe.modules.course.reward.widget

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.base.compose.emptItem
import com.eltalix.yanxishe.base.compose.refresh.SmartSwipeRefresh
import com.eltalix.yanxishe.base.compose.refresh.rememberSwipeRefreshState
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.reward.RewardViewModel
import com.eltalix.yanxishe.modules.course.reward.entity.TeacherInfo
import kotlinx.coroutines.launch

/**
 * Page body: a weighted refresh area on top, then a bar sized to its content. Both parts check the
 * same data and index, so the list and the button always describe the same entry.
 */
@Composable
fun RewardFragmentPage(viewModel: RewardViewModel) {
    // Kept as a State and read through .value at each use. A null value is treated as index 0
    // everywhere below.
    val selectedIndex = viewModel.selectedIndex.collectAsState()
    // Read through a delegate, so each change recomposes the page and restarts the LaunchedEffect
    // keyed on it. Both the swipe indicator and the icon spin follow this one flag.
    val isRefreshing by viewModel.refreshing.collectAsState()
    val swipeRefreshState =
        rememberSwipeRefreshState(isRefreshing = isRefreshing)
    // Remembered so the angle survives recomposition. It starts at 0 degrees, which is the icon's
    // resting position.
    val rotation = remember { Animatable(initialValue = 0f) }
    val rewardData = viewModel.rewardData.collectAsState()
    //刷新时的动画
    LaunchedEffect(isRefreshing) {
        // The child coroutine belongs to the effect's scope. When isRefreshing changes, the effect
        // is cancelled, and that cancellation stops the endless animateTo below.
        launch {
            if (isRefreshing) {
                // Turns the icon from 0 to 360 degrees in 500 ms at a constant speed, then jumps
                // back to 0 and repeats: one full turn per half second. The call never returns on
                // its own; only cancellation ends it.
                rotation.animateTo(
                    targetValue = 360f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(
                            durationMillis = 500,
                            easing = LinearEasing
                        ),
                        repeatMode = RepeatMode.Restart
                    )
                )
            } else {
                // Cancelling the spin leaves the angle wherever it stopped, for example 180f.
                // Snapping to 0 puts the icon back upright with no animation once refreshing ends.
                rotation.snapTo(targetValue = 0f)
            }
        }
    }

    // weight(1f) on the refresh area gives it all the height the bottom bar does not use. The bar
    // therefore stays pinned to the bottom edge.
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The indicator's state comes from rememberSwipeRefreshState fed with isRefreshing. The
        // indicator stays until the view model's refreshing flow turns false.
        SmartSwipeRefresh(
            state = swipeRefreshState,
            onRefresh = { viewModel.loadData() },
            modifier = Modifier.fillMaxSize().weight(1f),

            ) {
            // Null data, or an empty reward list, shows the placeholder and no list. The bottom
            // bar below is also skipped for both.
            when (val data = rewardData.value?.takeIf { it.reward_list.isNotEmpty() }) {
                null -> {
                    // The placeholder fills the refresh area, so the pull gesture still has
                    // something to act on while no data is shown.
                    Box(
                        Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Shows the shared empty placeholder with a fixed image and message. The
                        // first ErrorData argument is an empty string.
                        emptItem(
                            ErrorData("", "暂无内容", R.mipmap.no_same_ask_default)
                        )
                    }
                }

                else ->
                    LazyColumn(
                        content = {
                            item {
                                //老师展示列表
                                val teacherInfos = arrayListOf<TeacherInfo>()
                                // Adds one teacher_info per reward entry, in list order. Position
                                // i in teacherInfos therefore matches position i in reward_list.
                                data.reward_list.forEach {
                                    teacherInfos.add(it.reward_object.teacher_info)
                                }
                                // The strip appears only with two or more entries. With exactly
                                // one entry this lazy item still exists but draws nothing.
                                if (teacherInfos.size > 1) {
                                    TeacherView(
                                        teachers = teacherInfos,
                                        viewModel = viewModel
                                    )
                                }
                            }
                            item { ItemTitle() }
                            //刷新排名
                            item {
                                // The white box spans the row and pushes the tappable refresh
                                // control to its end edge, 16 dp in from the right.
                                Box(
                                    Modifier
                                        .background(Color.White)
                                        .padding(
                                            top = 4.dp,
                                            end = 16.dp,
                                            bottom = 8.dp
                                        )
                                        .fillMaxWidth(),
                                    contentAlignment = Alignment.CenterEnd
                                ) {
                                    // The click is on the Row, so both the icon and the label
                                    // respond to a tap.
                                    Row(
                                        Modifier.clickable {
                                            // Same reload as pull-to-refresh. The icon spins only
                                            // while refreshing reports true.
                                            viewModel.loadData()
                                        },
                                        Arrangement.Start,
                                        Alignment.CenterVertically
                                    ) {
                                        // The icon is rotated by the current animated angle.
                                        // Reading rotation.value here recomposes this item on
                                        // every animation frame while refreshing.
                                        Image(
                                            painterResource(id = R.mipmap.ic_reward_refresh),
                                            "",
                                            modifier = Modifier
                                                .size(13.dp)
                                                .rotate(rotation.value)
                                        )
                                        Text(
                                            "刷新排名", modifier = Modifier.padding(start = 4.dp),
                                            fontSize = 14.sp, color = colorResource(id = R.color.grey03)
                                        )

                                    }

                                }
                            }
                            //我的排名 我的赞赏
                            item {
                                // The rank and the appreciation amount come from the entry at
                                // selectedIndex, or 0 when it is null. A set index must lie inside
                                // reward_list, because it is used directly with no bounds check.
                                val myRank =
                                    data.reward_list[selectedIndex.value ?: 0].reward_rank.my_rank
                                val myYanZhi =
                                    data.reward_list[selectedIndex.value ?: 0].reward_rank.reward_yanzhi
                                // padding comes before background, so the grey rounded card is
                                // inset 16 dp from each side of the screen, not drawn edge to
                                // edge.
                                Row(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(72.dp)
                                        .padding(horizontal = 16.dp)
                                        .background(
                                            color = Color(0xFFF8F8F8),
                                            shape = RoundedCornerShape(8.dp)
                                        ),
                                    Arrangement.Start,
                                    Alignment.CenterVertically
                                ) {

                                    // Both columns carry weight(1f), so they split the width left
                                    // over after the 1 dp divider equally.
                                    Column(
                                        Modifier.weight(1f),
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Text(
                                            "我的排名", fontSize = 12.sp,
                                            color = colorResource(id = R.color.grey03)
                                        )
                                        // A positive rank shows as a number, for example my_rank 3
                                        // shows "3". Zero or a negative rank shows the not-ranked
                                        // text.
                                        Text(
                                            if (myRank > 0) myRank.toString() else "未入榜",
                                            modifier = Modifier.padding(top = 5.dp),
                                            fontSize = 14.sp, fontWeight = FontWeight.Bold,
                                            color = colorResource(id = R.color.grey01)

                                        )
                                    }
                                    // A thin rounded vertical divider, 26 dp tall, between the two
                                    // halves of the card.
                                    Box(
                                        Modifier
                                            .width(1.dp)
                                            .height(26.dp)
                                            .clip(RoundedCornerShape(1.dp))
                                            .background(colorResource(id = R.color.grey06))
                                    )
                                    Column(
                                        Modifier.weight(1f),
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Text(
                                            "我的赞赏", fontSize = 12.sp,
                                            color = colorResource(id = R.color.grey03)
                                        )
                                        // The amount is followed by a fixed unit suffix through
                                        // string interpolation, for example a value of 20 shows as
                                        // "20研值".
                                        Text(
                                            "${myYanZhi}研值", modifier = Modifier.padding(top = 5.dp),
                                            fontSize = 14.sp, fontWeight = FontWeight.Bold,
                                            color = colorResource(id = R.color.grey01)

                                        )
                                    }


                                }
                            }
                            val rankingList = data.reward_list[selectedIndex.value ?: 0].reward_rank.rank_list
                            if (rankingList.isEmpty()) {
                                // An empty ranking gets a single placeholder row, so the section
                                // is never blank under its title.
                                item { EmptyState() }
                            } else {
                                // One RankingListItem per entry in the selected entry's rank_list,
                                // in list order.
                                items(rankingList) { rank ->
                                    RankingListItem(rankItem = rank)
                                }
                            }
                            val prizeList =
                                data.reward_list[selectedIndex.value ?: 0].reward_object.prize_list
                            if (!prizeList.isNullOrEmpty()) {
                                // Joins all prizes into one text block, one line per prize, each
                                // ending in a newline. For example, prizes (A, x) and (no title,
                                // y) produce "A：x\ny\n".
                                var prizeListText = ""
                                prizeList.forEach {
                                    // A null or empty title counts as no title: the line shows
                                    // only the content, with no separator.
                                    prizeListText += if (it.title.isNullOrEmpty())
                                        it.content + "\n"
                                    else
                                        it.title + "：" + it.content + "\n"
                                }

                                // The heading and the text form one lazy item. It is added only
                                // when prize_list is non-null and has at least one prize.
                                item {
                                    Column(
                                        Modifier
                                            .fillMaxWidth()
                                            .background(Color.White)
                                    ) {
                                        Text(
                                            "赞赏福利", modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(
                                                    start = 16.dp,
                                                    top = 28.dp,
                                                    bottom = 12.dp
                                                ), fontSize = 16.sp, fontWeight = FontWeight.Bold,
                                            color = colorResource(id = R.color.grey01)
                                        )
                                        Text(
                                            prizeListText, modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(start = 16.dp), fontSize = 14.sp,
                                            color = colorResource(id = R.color.grey01)
                                        )
                                    }
                                }
                            }
                        }

                    )
            }

        }


        // Repeats the list's null-or-empty check, so the bar is hidden in exactly the cases where
        // the placeholder is shown.
        when (val data = rewardData.value?.takeIf { it.reward_list.isNotEmpty() }) {
            null -> {
                //什么都不显示
            }

            else -> {
                // The selected entry's reward_object.state chooses the bar. Only state 1 shows the
                // button; every other value renders nothing.
                when (data.reward_list[selectedIndex.value ?: 0].reward_object.state) {
                    //显示赞赏老师的按钮
                    1 -> Box(
                        Modifier
                            .background(Color.White)
                            .fillMaxWidth()
                            .clickable {
                                // The click is on the outer white box, so a tap on the padding
                                // around the yellow pill also opens the dialog.
                                viewModel.showRewardDialog()
                            }
                    ) {
                        // The corner radius of 22 dp is half of the 44 dp height, so the pill's
                        // ends are full semicircles.
                        Box(
                            Modifier
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .fillMaxWidth()
                                .height(44.dp)
                                .background(
                                    Color(0xFFFDCD00),
                                    shape = RoundedCornerShape(22.dp)
                                ),
                            contentAlignment = Alignment.Center

                        ) {
                            Text(
                                "赞赏老师", fontSize = 16.sp, fontWeight = FontWeight.Bold,
                                color = colorResource(
                                    id = R.color.grey01
                                )
                            )

                        }

                    }

                    else -> {}
                }

            }
        }


    }
}

/**
 * The ranking's title row.
 */
@Composable
fun ItemTitle() {
    // background is applied before padding, so the white fill covers the padded area as well. This
    // lets the title blend into the white rows that follow it.
    Text(
        "赞赏榜", modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 16.dp, top = 20.dp, bottom = 4.dp),
        fontSize = 16.sp, fontWeight = FontWeight.Bold,
        color = colorResource(id = R.color.grey01)
    )
}

/**
 * The one row an empty ranking shows.
 */
@Composable
fun EmptyState() {
    // Fills the width and centres the message, with 24 dp above and below it.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp), contentAlignment = Alignment.Center
    ) {
        Text("暂无排名", fontSize = 14.sp, color = colorResource(id = R.color.grey03))
    }
}
