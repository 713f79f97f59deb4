/*
 * Renders an end-of-live summary screen in Jetpack Compose from a LiveSummaryInfoNetData: a header
 * with the live duration, then an ability card and up to two grid cards. liveSummaryInfoComposeUi
 * is the entry point. It passes the AbilityDataInfo to liveAbilityUi, and passes the live and
 * reward item lists, split into rows by DataItem.chunkIntoRows, to liveSummaryGridUi.
 * createSampleData builds a fully populated object, and the preview composable feeds it into the
 * entry point. The only state held is the scroll state remembered in the entry composable.
 */
package com.eltalix.yanxishe.modules.course.live.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.request.ImageRequest
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveSummaryInfoNetData
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveSummaryInfoNetData.AbilityDataInfo
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveSummaryInfoNetData.DataItem
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveSummaryInfoNetData.LiveDataInfo
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveSummaryInfoNetData.RewardDataInfo

// 示例数据
fun createSampleData(): LiveSummaryInfoNetData {
    // Builds a populated summary for the preview, so that every section of the screen has items to
    // draw.
    val liveDuration = "10:12:31"
    // The constructor receives only live_duration, and apply then sets the three sections on the
    // new object before it is returned.
    val liveSummaryInfoData = LiveSummaryInfoNetData(live_duration = liveDuration).apply {

        // Six items are given, but the grid draws at most three cells per row. Whether they all
        // appear depends on how chunkIntoRows splits them.
        val dataItems1 = arrayListOf(
            DataItem("观众总数", "316"),
            DataItem("最高在线", "31"),
            DataItem("留存率", "216"),
            DataItem("互动次数", "116"),
            DataItem("连麦人数", "6"),
            DataItem("互动", "16"),
        )
        live_data_info = LiveDataInfo(dataItems1, "直播数据")


        val dataItems2 = arrayListOf(
            DataItem("赞赏人数", "316"),
            DataItem("礼物总数", "31"),
            DataItem("赞赏研值", "216"),
        )
        reward_data_info = RewardDataInfo(dataItems2, "直播数据")

        val dataItems3 = arrayListOf(
            DataItem("本场能力值变化", "+316"),
            DataItem("活跃分", "+31"),
            DataItem("质量分", "+216"),
            DataItem("影响分", "+216"),
        )


        // The two integers feed the star row in liveAbilityUi. The first entry of dataItems3
        // becomes the highlighted headline row of the ability card.
        ability_data_info = AbilityDataInfo("https://cdn.example/ff8e1603362174ce5b1a870db1957938.png",
            dataItems3,
            5,
            3,
            "能力数据")
    }

    return liveSummaryInfoData
}


/**
 * Draws the ability card: a badge image and a star row on the left, and the ability's data items
 * listed on the right.
 */
@Composable
private fun liveAbilityUi(modifier: Modifier, info: AbilityDataInfo) {
    // The first padding sits outside the background and leaves a 10dp gap above the card. The
    // second padding insets the content inside the tinted rounded shape. Swapping their order
    // would paint the gap as well.
    Column(
        modifier = modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
            .background(Color(0x1affffff), RoundedCornerShape(8.dp))
            .padding(start = 12.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            info.title ?: "",
            color = Color(0xffffffff),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        // 能力详情
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp), verticalAlignment = Alignment.Top) {
            
            // 徽章及星级信息
            Column(modifier = Modifier
                .wrapContentWidth()
                .widthIn(min = 80.dp), horizontalAlignment = Alignment.CenterHorizontally) {

                // 徽章信息
                NetImageWithPlaceholder(
                    url = ImageRequest.Builder(LocalContext.current).data(info.badge_url).crossfade(false).build(),
                    modifier = Modifier.size(80.dp),
                    contentScale = androidx.compose.ui.layout.ContentScale.FillBounds
                )

                // level
                Row(modifier = Modifier.padding(top = 7.dp)) {
                    // The range is empty when level_stars_num is zero or negative, so no stars are
                    // drawn. For example, level_stars_num 5 and stars_num 3 give five icons: icons
                    // 1 to 3 are tinted yellow and icons 4 to 5 are translucent white. Every icon
                    // uses the same image, so the tint alone marks a star as lit.
                    for (i in 1..info.level_stars_num) {
                        Icon(
                            painter = painterResource(id = R.mipmap.icon_live_echo_header_small_star_empty),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(start = if (i == 1) 0.dp else 3.dp)
                                .size(16.dp),
                            tint = if (i <= info.stars_num) Color(0xfffdcd00) else Color(0x33ffffff)
                        )
                    }
                }


            }


            // 数据项
            Column(modifier = Modifier
                .padding(start = 40.dp)
                .fillMaxWidth()
            ) {
                // A null list draws nothing. Index 0 is the headline row, with a larger bold
                // yellow value and no top gap. Index 1 gets a 12dp gap below the headline, and
                // each later row gets 8dp.
                info.data_items?.forEachIndexed { index, dataItem ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = if (index == 1) 12.dp else if (index > 0) 8.dp else 0.dp
                            ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {

                        // Calling toString on a null item or null field gives the text "null"
                        // instead of a blank. The grid card falls back to an empty string in the
                        // same case.
                        Text(
                            dataItem?.item_name.toString(),
                            color = if (index == 0) Color(0xffffffff) else Color(0x99ffffff),
                            fontSize = if (index == 0) 14.sp else 12.sp
                        )

                        Text(
                            dataItem?.item_value.toString(),
                            modifier = Modifier,
                            color = if (index == 0) Color(0xfffdcd00) else Color(0x99ffffff),
                            fontSize = if (index == 0) 18.sp else 12.sp,
                            fontWeight = if (index == 0) FontWeight.Bold else FontWeight.Normal
                        )
                    }
                }
            }
        }
    }
}


/**
 * Draws a titled card in which each inner list of itemList becomes one row of equal-width columns,
 * with the name above the value.
 */
@Composable
private fun liveSummaryGridUi(modifier: Modifier, title: String? = null, itemList: List<List<DataItem>>) {
    Column(
        modifier = modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
            .background(Color(0x1affffff), RoundedCornerShape(8.dp))
            .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            title ?: "",
            color = Color(0xffffffff),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        // An empty itemList leaves only the title. Each row adds a 16dp gap above itself.
        itemList.forEach { rowData ->

            // 数据区域
            Row(
                modifier = androidx.compose.ui.Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = androidx.compose.ui.Alignment.Top
            ) {

                // Every row always has three weighted cells, so columns line up across rows even
                // when rows are short. getOrNull turns a missing cell into blank text. For
                // example, a row of two items still gives the empty third cell a third of the
                // width. Items past index 2 are not drawn.
                for (i in 0..2) {
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val rowItem = rowData.getOrNull(i)
                        Text(
                            rowItem?.item_name ?: "",
                            color = Color(0x99ffffff),
                            fontSize = 12.sp
                        )

                        Text(
                            rowItem?.item_value ?: "",
                            modifier = androidx.compose.ui.Modifier.padding(top = 2.dp),
                            color = Color(0xffffffff),
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    }

}


/**
 * Lays out the whole summary in a vertically scrolling column with 20dp side margins. Each section
 * is drawn only when it has data.
 */
@Composable
internal fun liveSummaryInfoComposeUi(modifier: Modifier, data: LiveSummaryInfoNetData?) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 20.dp, end = 20.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header appears only when data is non-null. With null data every branch below is
        // skipped, leaving an empty scrollable column.
        if (data != null) {

            Text(
                "直播已结束",
                color = Color(0xffffffff),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            Row(
                modifier = Modifier.padding(top = 9.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.ic_live_end_live_duration_icon),
                    contentDescription = "",
                    modifier = Modifier.size(14.dp)
                )

                // A missing duration still shows the label followed by an empty value.
                Text(
                    "直播时长 ${data.live_duration ?: ""}",
                    modifier = Modifier.padding(start = 4.dp),
                    color = Color(0xffffffff),
                    fontSize = 14.sp
                )
            }

            // 间距
            Box(modifier = Modifier.padding(top = 20.dp))
        }

        // 能力数据
        data?.ability_data_info?.let { info ->
            if (info?.data_items?.isNotEmpty() == true) {
                // Each card appears only when its item list is non-null and non-empty. The order
                // is fixed: ability first, then live data, then reward data.
                liveAbilityUi(Modifier, info)
            }
        }

        // 直播数据
        data?.live_data_info?.let { info ->
            if (info?.data_items?.isNotEmpty() == true) {
                // chunkIntoRows reshapes the flat item list into the list of rows that the grid
                // card expects.
                liveSummaryGridUi(Modifier, info.title, DataItem.chunkIntoRows(info.data_items))
            }
        }


        // 礼物数据
        data?.reward_data_info?.let { info ->
            if (info?.data_items?.isNotEmpty() == true) {
                // The reward card uses the same grid layout as the live data card, with its own
                // title and rows.
                liveSummaryGridUi(Modifier, info.title, DataItem.chunkIntoRows(info.data_items))
            }
        }

    }
}



/**
 * Preview composable rendering the sample data so the layout can be checked without network data.
 */
@Preview(showBackground = true)
@Composable
fun liveSummaryInfoComposeUiPre() {
    val data = createSampleData()
    // A dark background is needed because all text and tints on the screen are white or
    // translucent white and would not show on the default light preview.
    liveSummaryInfoComposeUi(Modifier.background(Color(0xff614141)), data)
}
