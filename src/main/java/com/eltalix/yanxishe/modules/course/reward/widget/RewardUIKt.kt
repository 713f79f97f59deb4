/*
 * Defines two stateless composable item bodies for a lazy list showing a reward ranking. The first
 * draws a header row on a white background with only the top corners rounded, centering a bold
 * title between two copies of one arrow image. The second shows an empty-state placeholder
 * illustration with a grey notice text laid over its lower edge. Both are typed as LazyItemScope
 * extensions, so either can be handed to a lazy list's item call as content.
 */
package com.eltalix.yanxishe.modules.course.reward.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.yanxishe.course.R

/**
 * The background is applied before the padding, so the 16dp top and 8dp bottom padding lie inside
 * the white area; the bottom corners stay square.
 */
val itemTitleLambda: @Composable LazyItemScope.() -> Unit = {
    Row(
        Modifier
            .fillMaxWidth()
            .background(
                Color.White,
                shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
            )
            .padding(
                top = 16.dp, bottom = 8.dp
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.mipmap.ic_reward_arrow),
            contentDescription = "",
        )

        // The title's 10dp horizontal padding sets the gap to each arrow, and the row's center
        // arrangement keeps the arrows, title and gaps centered together.
        Text(
            text = "本场赞赏排行榜",
            modifier = Modifier.padding(horizontal = 10.dp),
            color = colorResource(
                id = R.color.grey01
            ),
            fontSize = 19.sp,
            fontWeight = FontWeight.Bold
        )

        // same arrow, rotated to point the other way
        Image(
            painter = painterResource(id = R.mipmap.ic_reward_arrow),
            contentDescription = "",
            modifier = Modifier.graphicsLayer(
                rotationZ = 180f
            )
        )
    }
}

/**
 * The box's TopStart alignment is only a default; both children set their own alignment, so it
 * does not decide where they are placed.
 */
val emptyStateLambda: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Padding comes before width and height, so it sits outside the 280 by 160dp image area:
        // the image takes 188dp of height, which also sets the box's height. Crop fills that area
        // and trims any overflow.
        Image(
            painter = painterResource(
                id = R.mipmap.ugc_bg_noreward_default
            ),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.Center)
                .padding(top = 28.dp)
                .width(280.dp)
                .height(160.dp),
            contentScale = ContentScale.Crop
        )

        // The text is aligned to the bottom of the 188dp box and placed 10dp above it, so it lies
        // over the lower part of the illustration rather than below it.
        Text(
            text = stringResource(
                id = R.string.live_reward_no_rank_data
            ),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 10.dp),
            color = colorResource(id = R.color.grey03),
            fontSize = 14.sp
        )
    }
}
