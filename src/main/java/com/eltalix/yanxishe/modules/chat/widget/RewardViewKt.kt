/*
 * Shows a chat reward notice as a banner that slides in from the left, stays for a set time, then
 * slides back out. slidingMessageView runs the timing, wraps rewardView in a horizontal slide
 * animation and calls onDismiss once the exit has finished. rewardView draws a gradient pill with
 * the avatar, user name and content, plus a larger image at its bottom-right corner. It then calls
 * giftNum, which fades in an "xN" count beside the pill when the count is above one.
 */
package com.eltalix.yanxishe.modules.chat.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.chat.entity.RewardMsgData
import kotlinx.coroutines.delay

/**
 * Draws nothing when count is 1 or less. For count 3 it shows a red "x" at 24 sp followed by "3"
 * at 32 sp.
 */
@Composable
fun giftNum(count: Int){
    if (count > 1) {
        // The Animatable is remembered only while the count > 1 branch is in composition. If count
        // drops to 1, its state is discarded and the fade starts over the next time the branch is
        // entered.
        val alphaAnimation = remember { Animatable(0f) }
        // Keyed on count, so a new value cancels any running fade and starts a fresh one. Snapping
        // to 0 first makes a change from 2 to 3 fade in again from invisible instead of staying
        // fully opaque.
        LaunchedEffect(count) {
            alphaAnimation.snapTo(0f)
            alphaAnimation.animateTo(
                targetValue = 1f,
                animationSpec = tween(durationMillis = 1000, easing = LinearEasing)
            )
        }
        Text(
            buildAnnotatedString {
                withStyle(style = SpanStyle(color = Color(0xFFFF1914), fontSize = 24.sp, fontWeight = FontWeight.Bold)) {
                    append("x")
                }
                withStyle(style = SpanStyle(color = Color(0xFFFF1914), fontSize = 32.sp, fontWeight = FontWeight.Bold)) {
                    append("$count")
                }
            },
            modifier = Modifier
                .wrapContentWidth()
                .graphicsLayer(alpha = alphaAnimation.value)
        )
    }
}

/**
 * Inside the outer Row, the Box uses weight(1f, fill = false), which lets the banner shrink to
 * leave room for the count text without stretching to full width when it is short.
 */
@Composable
fun rewardView(rewardData: RewardMsgData) {
    // 主要布局 (左下对齐)
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,           // 底部对齐
        horizontalArrangement = Arrangement.Start
    ) {
        // 渐变背景 box和背图，并且居下居右
        Box(
            modifier = Modifier.weight(1f, fill = false),
            contentAlignment = Alignment.TopStart,
        ) {
            // 渐变背景
            Row(

                modifier = Modifier
                    .height(50.dp)
                    .background(
                        Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFFFF1313),
                                Color(0xFFFFCB3C)
                            )
                        ),
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 50.dp,
                            bottomEnd = 50.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .border(
                        width = 1.dp,
                        color = Color.White,
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 50.dp,
                            bottomEnd = 50.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .padding(start = 12.dp, end = 86.dp)
                    .align(Alignment.BottomCenter),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The 40 dp avatar is centred vertically in the 50 dp row, leaving 5 dp above and
                // below.
                NetImageWithPlaceholder(
                    url = rewardData.head_img,
                    placeholder = painterResource(id = R.mipmap.ic_default_avatar),
                    contentDescription = "Profile Picture",
                    modifier = Modifier
                        .size(40.dp)
                        .border(
                            width = 1.dp,
                            color = Color.White,
                            shape = CircleShape
                        )
                        .clip(CircleShape)
                )
                Spacer(modifier = Modifier.width(4.dp))

                // Username and content section
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Username
                    Text(
                        text = rewardData.user_name ?: "",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )

                    Text(
                        text = rewardData.content ?: "",
                        color = colorResource(id = R.color.yellow_100),
                        fontSize = 14.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }

            }
            // The Box takes the height of this 60 dp image, so the 50 dp gradient row (aligned to
            // the bottom) lets the image stand 10 dp above it. The row's 86 dp end padding covers
            // the image's 60 dp width plus its 12 dp end padding (72 dp), so the text is never
            // drawn under it.
            NetImageWithPlaceholder(
                url = rewardData.new_money_img,
                contentDescription = "Right Image",
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .padding(end = 12.dp)
                    .width(60.dp)
                    .height(60.dp)
                    .align(Alignment.BottomEnd)
            )
        }

        // 重复次数的展示
        giftNum(count = rewardData.count)

    }
}

/**
 * The timeline runs in order: show, wait displayDuration, hide, wait animationTime, then
 * onDismiss.
 */
@Composable
fun slidingMessageView(
    message: RewardMsgData,
    animationTime: Long,
    displayDuration: Long,
    onDismiss: () -> Unit
) {
    // Starting false means the first frame shows nothing, and switching to true then plays the
    // enter slide.
    var isVisible by remember { mutableStateOf(false) }

    // 启动动画
    LaunchedEffect(message) {
        // Keyed on message, so a new message cancels the running sequence and restarts it. The
        // cancelled sequence never reaches its onDismiss call.
        isVisible = true
        // displayDuration includes the enter slide. With animationTime 300 and displayDuration
        // 3000, the banner rests fully in view for about 2700 ms and onDismiss fires at about 3300
        // ms.
        delay(displayDuration)
        isVisible = false
        // Waiting one animation length lets the exit slide finish before the caller removes this
        // view.
        delay(animationTime)
        onDismiss()
    }

    // 定义滑入滑出动画
    AnimatedVisibility(
        visible = isVisible,
        enter = slideInHorizontally(initialOffsetX = { -it }, animationSpec = tween(animationTime.toInt())), // 从左侧滑入
        exit = slideOutHorizontally(targetOffsetX = { -it }, animationSpec = tween(animationTime.toInt()))        // 滑出至左侧
    ) {
       // The offsets of -it use the content's full width, so the banner starts and ends entirely
       // beyond the left edge.
       rewardView(message)
    }
}
