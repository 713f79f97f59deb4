/*
 * Renders one order as a white card with rounded corners. A 60dp cover image sits beside a text
 * column: a title with an optional quantity, a one-line payment description, and a bottom row with
 * the creation time and status text. Whatever the caller passes as otherContent is placed below
 * that row, in the same padded column. A null bean still renders, with empty strings and with the
 * cover URL passed on as null. The preview function shows the card with a countdown timer in that
 * slot.
 */
@file:JvmName("OrderComposeFile")

package com.eltalix.yanxishe.modules.order.composeview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.modules.order.entity.net.OrderBean
import com.eltalix.yanxishe.person.R

/**
 * The click handler and ripple are attached only when itemClick is non-null, so a display-only
 * card gets no press feedback.
 */
@Composable
fun OrderCompose(
    bean: OrderBean?,
    modifier: Modifier = Modifier,
    itemClick: (() -> Unit)? = null,
    otherContent: (@Composable ColumnScope.() -> Unit)? = null,
) {
    // Remembered so the same interaction source lives across recompositions; clickable uses it to
    // drive the ripple state.
    var interactionSource = remember { MutableInteractionSource() }
    // The ARGB value is black at low alpha, giving a faint grey ripple over the white background.
    var defaultIndication = ripple(
        color = Color(0X19000000)
    );
    // The caller's modifier is applied first, so its padding lands outside the white background.
    // Background comes before clickable, and the 12dp padding comes last. This makes the ripple
    // cover the whole card, padding included, while the content is inset by 12dp.
    Column(modifier = Modifier
        .then(modifier)
        .fillMaxWidth()
        .wrapContentHeight()
        .background(Color(0XFFFFFFFF), RoundedCornerShape(8.dp))
        .clickable(
            interactionSource = interactionSource,
            indication = defaultIndication,
            enabled = itemClick != null,
            onClick = {
                itemClick?.run { itemClick.invoke() }
            },
        )
        .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The cover URL is read through a nullable bean, so a missing bean passes null on. The
            // mipmap painter is supplied as the placeholder image.
            NetImageWithPlaceholder(
                bean?.cover_url,
                modifier = Modifier
                    .size(60.dp)
                    .clip(RoundedCornerShape(6.dp)),
                placeholder = painterResource(R.mipmap.ic_default_avatar),
            )

            // The start padding of 10dp is the gap between the image and the text column, which
            // fills the rest of the row width.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title gets weight 1f, so it takes only the width left after the quantity
                // text is measured. A long title is cut to one line with an ellipsis instead of
                // pushing the quantity off the row.
                Row(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ){

                    Text(
                        text = bean?.title ?: "",
                        modifier =  Modifier.weight(1f),
                        color = Color(0XFF333333),
                        fontWeight = FontWeight(700),
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // A null count is treated as 0, so the quantity appears only when it is
                    // positive. For example, 10 renders as "x10", while 0 or null hides it.
                    if ((bean?.order_show_cnt?:0) > 0) {
                        Text(
                            text = "x${bean?.order_show_cnt}",
                            modifier = Modifier,
                            color = Color(0XFF999999),
                            fontSize = 14.sp
                        )
                    }

                }

                // Held to one ellipsized line, so a long payment breakdown like the one in the
                // preview never wraps.
                Text(
                    text = bean?.pay_desc ?: "",
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    color = Color(0XFF333333),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Time and status are both aligned to the bottom edge. The time text is
                    // weighted to fill the remaining width, which pushes the status text to the
                    // right end.
                    Text(
                        text = bean?.create_time ?: "",
                        modifier = Modifier
                            .align(Alignment.Bottom)
                            .weight(1f)
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        color = Color(0XFF999999),
                        fontSize = 14.sp
                    )

                    Text(
                        text = bean?.order_status_desc ?: "",
                        modifier = Modifier
                            .align(Alignment.Bottom)
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        color = Color(0XFF999999),
                        fontSize = 14.sp
                    )
                }

            }

        }

        // Invoked with the outer Column's scope, so the extra content stacks under the main row.
        // It sits inside the 12dp padding and within the clickable area.
        otherContent?.invoke(this)
    }


}

/**
 * Design-time preview only. It uses long Chinese title and payment strings to show ellipsis, and a
 * count of 10 to show the quantity label.
 */
@Preview
@Composable
private fun OrderComposePreview() {
    // The countdown value is 1000×60×60×24×24 = 2,073,600,000, which still fits in an Int. The end
    // action only writes a log line.
    OrderCompose(
        modifier = Modifier.padding(10.dp),
        bean = OrderBean(
            order_show_cnt = 10,
            pay_desc = "实付：¥1398 + 500研值 + 20积分 实付：¥1398 + 500研值 + 20积分",
            title = "示例学堂会员24个月示例学堂会员24个月"
        ),
        otherContent = {
            TimerHelper.ShowTimerCompose(
                modifier = Modifier
                    .background(Color(0XFFF3F4F7), CircleShape)
                    .padding(vertical = 2.dp, horizontal = 7.dp),
                countDownSecond = 1000 * 60 * 60 * 24 * 24,
                countDownEndAction = {
                    TOKLog.d("OrderFragment", "倒计时结束")
                })
        }
    )
}
