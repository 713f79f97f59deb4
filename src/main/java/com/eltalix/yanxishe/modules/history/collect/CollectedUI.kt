/*
 * Draws one collected entry as a clickable Compose column. From top to bottom it shows an optional
 * bold title, up to two lines of content and an optional course tag chip. Below those come a row
 * with the avatar, user name and time, then a divider. Each field is read through safe calls on
 * the nullable item, and texts fall back to empty strings. A tap runs the caller's callback first
 * and then routes through Router to the entry's page_url. A preview function feeds the item fixed
 * sample data.
 */
package com.eltalix.yanxishe.modules.history.collect

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.modules.history.entity.net.CollectedTelsaZa
import com.eltalix.yanxishe.person.R
import router.Router

/**
 * The item may be null, and onClick is optional; without onClick, a tap only navigates.
 */
@Composable
fun collectedAIItem(item: CollectedTelsaZa.Item?, onClick: (() -> Unit)? = null) {
    val title = item?.collected_title
    // hasTitle is computed once and gates two things: whether the title Text exists and the
    // content's top padding. For example, title "" or null gives no title row and 0dp padding,
    // while title "A" shows the title and adds 8dp above the content.
    val hasTitle = !title.isNullOrEmpty()
    Column(verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(top = 16.dp, start = 16.dp, end = 16.dp)
            .clickable {
                // The callback runs before navigation starts. A null item or a missing page_url
                // makes toUri be skipped, so build receives a null Uri.
                onClick?.invoke()
                // Open the page the collected item belongs to
                Router
                    .getInstance()
                    .build(item?.page_url?.toUri())
                    .navigation()
            }
    ) {
        if (hasTitle) {
            Text(
                text = title ?: "",
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
                fontSize = 18.sp,
                lineHeight = 24.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(R.color.HD_grey01)
            )
        }
        // Content is always laid out, even when empty, and fills the width so that its ellipsis
        // falls at the right edge after two lines.
        Text(
            text = item?.collected_content ?: "",
            maxLines = 2,
            softWrap = true,
            overflow = TextOverflow.Ellipsis,
            fontSize = 16.sp,
            lineHeight = 26.sp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = if (hasTitle) 8.dp else 0.dp),
            color = colorResource(R.color.HD_grey01)
        )
        val tag = item?.course_title
        // Comparing with true treats a null tag and an empty tag alike: null?.isNotEmpty() yields
        // null, and null == true is false, so no chip is drawn.
        if (tag?.isNotEmpty() == true) {
            // Modifier order matters here: the first padding sits outside the rounded grey
            // background as an 8dp gap, and the second sits inside it as 2dp by 12dp spacing
            // around the text.
            Text(
                text = tag ?: "",
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
                fontSize = 14.sp,
                color = colorResource(R.color.HD_grey03),
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(top = 8.dp)
                    .background(
                        colorResource(R.color.grey04),
                        RoundedCornerShape(12.dp)
                    )
                    .padding(
                        vertical = 2.dp,
                        horizontal = 12.dp
                    ),
            )
        }
        // The author row is vertically centred, so the 24dp avatar and the 14sp texts line up.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.padding(top = 12.dp)
        ) {
            // The avatar is fixed at 24 by 24dp and clipped to a circle, with the default avatar
            // mipmap as its placeholder.
            NetImageWithPlaceholder(
                url = item?.user_avatar,
                contentDescription = "",
                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp)
                    .clip(CircleShape),
                placeholder = painterResource(R.mipmap.ic_default_avatar)
            )
            // The 8dp on both sides of the name keeps it apart from the avatar and from the time.
            Text(
                text = item?.user_name ?: "",
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
                fontSize = 14.sp,
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp),
                color = colorResource(R.color.HD_grey03)
            )
            Text(
                text = item?.collected_time ?: "",
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
                fontSize = 14.sp,
                color = colorResource(R.color.HD_grey03)
            )
        }
        // A 1dp divider with 16dp above it closes each entry, which separates stacked entries.
        Divider(
            color = colorResource(R.color.bg_f7f7f7),
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            thickness = 1.dp
        )
    }
}

@Preview
@Composable
fun collectedAIItemPreview() {
    // No onClick is passed, so a tap here only navigates. The non-empty course_title "11" makes
    // the tag chip appear, and the non-empty title gives the content 8dp of top padding.
    collectedAIItem(
        CollectedTelsaZa.Item(
            collected_content = "从最初的专业领域已经蔓延到的品牌矩阵。如何塑造品牌独有的IP，已经成为品牌策划人的一个必…",
            collected_title = "IP时代来临，品牌如何塑造超级IP？",
            collected_time = "time",
            course_id = "",
            course_title = "11",
            id = "",
            is_note = "f",
            course_note_content = "",
            is_collected = "f",
            user_avatar = "name",
            user_name = ""
        )
    )
}
