/*
 * Draws a user level badge: a local background image with a remote badge image on top, which opens
 * page_url through Router when that URL is non-empty, then a row of star icons when
 * level_stars_num is positive. RatingView keeps the selected star count in remembered state seeded
 * from grade. Tapping a star sets that count, and every star at or below it is drawn highlighted.
 */
package com.eltalix.yanxishe.modules.usercenter.widget

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.usercenter.entity.UserLevelInfo
import router.Router

@Composable
fun RatingView(
    grade: Int,
    maxRating: Int = 4
) {
    // The remember call has no key, so grade seeds the state only on first composition. A later
    // grade from new data does not reset a count the user has tapped.
    val rating = remember { mutableIntStateOf(grade) }
    Row(
        modifier = Modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // For example, grade 2 with maxRating 4 gives stars 1 and 2 yellow and stars 3 and 4
        // plain. A maxRating below 1 makes the range empty, so no stars are drawn.
        for (i in 1..maxRating) {
            // Stars up to the selected rating are highlighted
            val icon =
                if (i > rating.getRatingValue()) R.drawable.ic_rating else R.drawable.ic_rating_yellow
            val vectorRes = ImageVector.vectorResource(icon)
            Image(
                imageVector = vectorRes,
                contentDescription = "Star $i",
                modifier = Modifier
                    .size(12.dp)
                    .clickable { rating.setRating(i) },
            )
        }
    }
}

private fun MutableIntState.setRating(rating: Int) {
    this.intValue = rating
}

private fun MutableIntState.getRatingValue() = this.intValue

@Composable
fun UserLeveView(
    userAbilityInfo:UserLevelInfo?
){
    // This is false when userAbilityInfo is null or page_url is null or empty. That disables the
    // click, so Uri.parse below is only reached with a non-empty URL.
    val clickable = !userAbilityInfo?.page_url.isNullOrEmpty()
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Box(
            modifier = Modifier
                .padding(bottom = 5.dp)
                .size(width = 74.dp, height = 78.dp)
                .clickable(enabled = clickable, onClick = {
                    Router
                        .getInstance()
                        .build(Uri.parse(userAbilityInfo?.page_url))
                        .navigation()
                }),
            contentAlignment = Alignment.BottomCenter
        ) {
            // 背景图
            Image(
                painter = painterResource(id = R.mipmap.ic_user_level_bg),
                contentDescription = "Background Image",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // 前景图
            NetImageWithPlaceholder(
                url = userAbilityInfo?.badge_url,

                """Foreground Image""",
                modifier = Modifier
                    .padding(bottom = 11.dp)
                    .size(60.dp),

                contentScale = ContentScale.Crop,
            )
        }



        // Zero or negative star totals show no rating row. The null check lets the later uses read
        // level_stars_num without another null check, and stars_num becomes the initial
        // highlighted count.
        if (userAbilityInfo?.level_stars_num != null && userAbilityInfo.level_stars_num > 0) {
            RatingView(
                maxRating = userAbilityInfo.level_stars_num,
                grade = userAbilityInfo.stars_num
            )
        }

    }
}
