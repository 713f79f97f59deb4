/*
 * Draws the collapsible reasoning panel for one chat message. A header row shows whether the model
 * is still thinking and, once known, how long it took; tapping the header calls onToggleExpand.
 * The expanded flag is not held here: the caller owns it and must pass the new value back, or the
 * panel will not open or close. While message.isThinking is true, a four-stop gradient border
 * outlines the panel. Only when expanded does the body show reasoning_content, with citation
 * markers removed.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.hddr.R
import com.eltalix.yanxishe.network.model.HDDRMessage
import dev.jeziellago.compose.markdowntext.plugins.CitationPlugin

@Composable
fun ReasonContentScreen(message: HDDRMessage, isExpand: Boolean, onToggleExpand: () -> Unit) {

    // 自定义渐变颜色列表
    val gradientBorderColors = listOf(
        Color(0xFF6C00CD),
        Color(0xFF3158B3),
        Color(0xFF18E7AE),
        Color(0xFF89FB76)
    )

    // The gradient border is drawn only while message.isThinking is true. Otherwise only the
    // rounded dark background shows.
    Box(
        modifier = Modifier
            .background(Color(0xFF222222), RoundedCornerShape(24.dp))
            .then(
                if (message.isThinking)
                    Modifier.border(
                        BorderStroke(
                            2.dp,
                            brush = Brush.linearGradient(
                                colors = gradientBorderColors
                            )
                        ),
                        shape = RoundedCornerShape(24.dp)
                    )
                else Modifier
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // 使用 Column 垂直排列 Row 和 Text
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top, // 顶部排列
            horizontalAlignment = Alignment.Start // 水平左对齐
        ) {
            // The whole header, arrow included, is the tap target; the label switches from 正在思考
            // while message.isThinking to 思考过程 afterwards.
            Row(
                modifier = Modifier.clickable { onToggleExpand() },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 第一个 Text 左对齐并且只占用它需要的空间
                Text(
                    text = if (message.isThinking) "正在思考" else "思考过程",
                    color = Color.White,
                    fontSize = 14.sp,
                )

                Spacer(modifier = Modifier.width(4.dp))

                // The duration shows only when it is positive: 12 gives "12s", while 0 gives an
                // empty Text, so the 4 dp spacer before it still remains.
                Text(
                    text = if (message.thinking_duration > 0) "${message.thinking_duration}s" else "",
                    color = Color.White,
                    fontSize = 14.sp,
                )
                // 占满剩余空间，把箭头推到最右侧
                Spacer(modifier = Modifier.weight(1f))

                // The arrow points up while the panel is expanded, hinting that a tap collapses
                // it, and down while it is collapsed.
                val icon = if (isExpand) {
                    R.mipmap.ic_arrow_888d98_up_02
                } else {
                    R.mipmap.ic_arrow_888d98_down_02
                }

                // The 20 dp arrow sits at the row's far end because the weighted spacer before it
                // takes all the free width.
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier
                        .size(20.dp)
                )
            }

            // The body is composed only while expanded; a null reasoning_content becomes an empty
            // string, so the panel then shows just the header and an 8 dp gap above empty text.
            if (isExpand) {
                Spacer(modifier = Modifier.height(8.dp))
                // 处理第二个 Text 行的垂直间距
                Text(
                    text = CitationPlugin.removeCitations(message.reasoning_content ?: ""),
                    color = Color(0xB3FFFFFF),
                    fontSize = 12.sp,
                    lineHeight = 22.sp, // 可以控制行间距
                )
            }
        }
    }
}

@Preview
@Composable
fun ReasonContentScreenPreview() {
}
