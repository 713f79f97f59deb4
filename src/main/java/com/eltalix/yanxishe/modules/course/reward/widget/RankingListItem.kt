/*
 * Renders one row of a reward ranking list from a Rank: a rank badge, a circular avatar, the user
 * name and the prize text, laid out left to right on a white background. Ranks 1 to 3 get their
 * own images, and any other rank value is printed as a number. A weighted spacer pushes the prize
 * text to the end of the row. A preview composable passes in a hand-built Rank.
 */
package com.eltalix.yanxishe.modules.course.reward.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.reward.entity.Rank

@Composable
fun RankingListItem(rankItem: Rank) {

    // Padding is set only on start, top and end, so the 12dp top inset alone separates stacked
    // rows; there is no bottom inset.
    Row(modifier = Modifier
        .fillMaxWidth()
        .background(Color.White)
        .padding(
            start = 19.dp,
            top = 12.dp,
            end = 16.dp
        ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 30dp slot keeps the avatar in the same column whether the rank shows an image
        // or a number.
        Box(modifier = Modifier.size(30.dp), contentAlignment = Alignment.TopStart) {
            when (rankItem.reward_rank) {
                1 -> {
                    Image(
                        painter = painterResource(id = R.mipmap.ic_rank_1),
                        contentDescription = ""
                    )
                }
                2 -> {
                    Image(
                        painter = painterResource(id = R.mipmap.ic_rank2),
                        contentDescription = ""
                    )
                }
                3 -> {
                    Image(
                        painter = painterResource(id = R.mipmap.ic_rank_3),
                        contentDescription = ""
                    )
                }
                else -> {
                    // Any rank outside 1 to 3, including zero or a negative value, is drawn as
                    // plain text centred in the same 30dp square.
                    Text(
                        text = rankItem.reward_rank.toString(), modifier = Modifier
                            .size(30.dp)
                            .wrapContentSize(Alignment.Center),
                        color = colorResource(id = R.color.grey03),
                        fontSize = 16.sp,
                    )
                }
            }
        }

        // Padding comes before size, so this slot takes 51dp in the row while the image and its
        // circular clip cover only the inner 40dp.
        NetImageWithPlaceholder(
            rankItem.head_image, null, modifier = Modifier
                .padding(start = 11.dp)
                .size(40.dp)
                .clip(CircleShape), contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.width(8.dp))

        // The name is capped at 100dp and one line, so a long name ends in an ellipsis instead of
        // crowding out the prize text.
        Text(
            text = rankItem.user_name,
            modifier = Modifier.sizeIn(maxWidth = 100.dp),
            fontSize = 14.sp,
            color = colorResource(id = R.color.grey01),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            fontWeight = FontWeight.Bold,
        )
        // The spacer takes all width left over after the unweighted children are measured, which
        // pins the prize text against the end padding.
        Spacer(modifier = Modifier.weight(1f))
        // This text is measured before the spacer, so it gets whatever width the badge, avatar and
        // name leave, and an ellipsis cuts it past that.
        Text(
            text = rankItem.prize_content,
            fontSize = 12.sp,
            color = colorResource(id = R.color.grey03),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.padding(start = 20.dp)
        )
    }
}

@Preview
@Composable
fun RankingListItemPreview() {
    // Arguments are positional sample values used only to render the preview.
    val rankItem = Rank("3", "1", "", "3", 2, "33", "")
    RankingListItem(rankItem = rankItem)
}
