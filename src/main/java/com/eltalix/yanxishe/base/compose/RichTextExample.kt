/*
 * Renders a list of mixed content items as one wrapping, ellipsized paragraph in which styled text
 * runs, remote images and padded background labels sit inline and can react to taps. RichText
 * converts the items twice, and both results are remembered per items list. The first pass builds
 * an annotated string, where text runs carry their styles and images or labels become inline
 * placeholders. The second builds a map from those placeholder ids to the composables that fill
 * them, and both passes derive each id from the same item index. Taps on plain text are resolved
 * through the last stored layout result, while labels handle their own clicks; RichTextExample and
 * its preview supply a sample list.
 */
package com.eltalix.yanxishe.base.compose

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * Lays out every item in a single Text; text taps can only be resolved after a layout pass,
 * because hit testing reads the layout result that onTextLayout stores.
 */
@Composable
fun RichText(
    items: List<ContentItem2>,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    maxLines: Int = Int.MAX_VALUE
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    val fontScale = density.fontScale

    // The position in the list is the shared key: the index becomes both the click annotation
    // value and the suffix of each inline content id, so the two structures stay aligned as long
    // as they are built from the same list.
    val annotatedString = remember(items) {
        buildAnnotatedString {
            items.forEachIndexed { index, item ->
                when (item) {
                    is ContentItem2.TextItem -> {
                        // Each run gets its own span style, which overrides the 14 sp base style
                        // of the outer Text; a null background color falls back to transparent.
                        withStyle(
                            style = SpanStyle(
                                color = item.color,
                                fontSize = item.fontSize,
                                fontWeight = item.fontWeight,
                                background = item.backgroundColor ?: Color.Transparent,
                                textDecoration = if (item.isUnderlined) TextDecoration.Underline else TextDecoration.None
                            )
                        ) {
                            // Only runs with a click handler are wrapped in an annotation, whose
                            // value is the item index as a string; pop closes it so it covers
                            // exactly this run's characters.
                            if (item.onClick != null) {
                                pushStringAnnotation(
                                    tag = "textitem-click",
                                    annotation = index.toString()
                                )
                                append(item.text)
                                pop()
                            } else {
                                append(item.text)
                            }
                        }
                    }

                    is ContentItem2.ImageItem -> {
                        // Reserves one placeholder character, which shows as a space wherever
                        // inline content cannot be drawn; its size comes from the matching entry
                        // in the inline content map.
                        appendInlineContent(id = "image-$index", alternateText = " ")
                    }
                    
                    is ContentItem2.BackgroundTextItem -> {
                        appendInlineContent(id = "bg-text-$index", alternateText = " ")
                    }
                }
            }
        }
    }

    // 在构建内联内容时测量 BackgroundTextItem 的实际大小
    // 使用 textMeasurer 在 remember 块中进行测量（不在 Composable 上下文中）
    val inlineContentMap = remember(items) {
        // Text items get no entry here; only images and labels do, keyed with the same id strings
        // written into the annotated string.
        val map = mutableMapOf<String, InlineTextContent>()
        items.forEachIndexed { index, item ->
            item.let {
                when (it) {
                    is ContentItem2.ImageItem -> map.apply {
                        // The placeholder is sized in sp from the item's font size, so the image
                        // scales with the text: font size 16 and scale 1 give a 16 by 16 sp box
                        // that the image fills.
                        val width = it.fontSize * it.scale
                        val height = it.fontSize
                        put(
                            key = "image-$index",
                            value = InlineTextContent(
                                placeholder = Placeholder(width.sp, height.sp, PlaceholderVerticalAlign.Center)
                            ) { _ ->
                                AsyncImage(
                                    model = it.imageUrl,
                                    contentDescription = it.contentDescription ?: "icon",
                                    modifier = Modifier.fillMaxSize()
                                )
                            }
                        )
                    }
                    is ContentItem2.BackgroundTextItem -> {
                        // The label text is measured off-screen on a single line, so the
                        // placeholder can be made as large as the label composable later drawn
                        // into it.
                        val measureResult = textMeasurer.measure(
                            text = it.text,
                            style = TextStyle(
                                fontSize = it.fontSize,
                                fontWeight = it.fontWeight,
                                textAlign = TextAlign.Center
                            ),
                            maxLines = 1
                        )
                        
                        // 计算 margin + padding + 文本完整宽度
                        val width = with(density) {
                            // Padding and margin are read in left-to-right terms, so start and end
                            // map to left and right; the AI label in the example, with 8 dp
                            // padding on each side and an 8 dp end margin, comes out 24 dp wider
                            // than its measured text.
                            measureResult.size.width + (
                                it.padding.calculateLeftPadding(LayoutDirection.Ltr).toPx() +
                                it.padding.calculateRightPadding(LayoutDirection.Ltr).toPx() +
                                it.margin.calculateLeftPadding(LayoutDirection.Ltr).toPx() +
                                it.margin.calculateRightPadding(LayoutDirection.Ltr).toPx()
                            )
                        }
                        
                        // Height counts the text height plus vertical padding and vertical margin.
                        val height = with(density) {
                            measureResult.size.height + (
                                it.padding.calculateTopPadding().toPx() +
                                it.padding.calculateBottomPadding().toPx() +
                                it.margin.calculateTopPadding().toPx() +
                                it.margin.calculateBottomPadding().toPx()
                            )
                        }
                        // Placeholders take sp, so the pixel sizes are converted back through the
                        // same density; layout then turns them into the same pixel size again.
                        val totalWidthSp = with(density) {
                            width.toSp()
                        }
                        val totalHeightSp = with(density) {
                            height.toSp()
                        }
                        println("totalWidthSp111: $totalWidthSp, totalHeightSp: $totalHeightSp")
                        map.apply {
                            put(
                                key = "bg-text-$index",
                                value = InlineTextContent(
                                    placeholder = Placeholder(totalWidthSp, totalHeightSp, PlaceholderVerticalAlign.Center)
                                ) { _ ->
                                    Text(
                                        text = it.text,
                                        modifier = Modifier
                                            .padding(it.margin)
                                            .background(it.backgroundColor, it.shape)
                                            .padding(it.padding)
                                            .clickable {
                                                // The margin is applied before the background, so
                                                // the space around the label stays uncolored, while
                                                // the inner padding sits inside the shaped
                                                // background; a label without a click handler still
                                                // gets the clickable modifier but does nothing when
                                                // tapped.
                                                it.onClick?.invoke()
                                            },
                                        color = it.color,
                                        fontSize = it.fontSize,
                                        fontWeight = it.fontWeight,
                                        textAlign = TextAlign.Center,
                                        maxLines = 1
                                    )
                                }
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
        map
    }

    // Holds the most recent layout so taps can be mapped to characters; it is null until the first
    // layout, and any tap before then is ignored.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }

    // 处理文本点击事件
    val onTextClick: (Offset) -> Unit = { offset ->
        textLayoutResult?.let { layoutResult ->
            // 将点击位置转换为文本偏移量
            val charOffset = layoutResult.getOffsetForPosition(offset)

            // 查找点击位置的字符串注解
            val offsetRange = annotatedString.getStringAnnotations(
                tag = "textitem-click",
                start = charOffset,
                end = charOffset
            ).firstOrNull()

            // Because start and end are both the tapped character, only an annotation covering
            // that character matches; a tap beside the text resolves to the nearest character, and
            // a tap on an unannotated run or a placeholder finds nothing.
            if (offsetRange != null) {
                // The annotation value is parsed back into a list index; a non-number or an index
                // outside the list is dropped, and only a TextItem at that index has its handler
                // run.
                val itemIndex = offsetRange.item.toIntOrNull()
                if (itemIndex != null) {
                    val item = items.getOrNull(itemIndex)
                    when (item) {
                        is ContentItem2.TextItem -> item.onClick?.invoke()
                        else -> {}
                    }
                }
            }
        }
    }

    // 创建完整的 Modifier，包含点击处理
    val finalModifier = modifier.fillMaxWidth().pointerInput(items) {
        // Keyed on items so the gesture detector restarts with the current handler when a new list
        // arrives.
        detectTapGestures(onTap = onTextClick)
    }
    val textStyle = TextStyle(fontSize = 14.sp)
    // Long content is cut at maxLines with an ellipsis; inline placeholders take up line space
    // just like characters do.
    Text(
        text = annotatedString,
        modifier = finalModifier,
        onTextLayout = { layoutResult ->
            textLayoutResult = layoutResult
        },
        style = textStyle,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        inlineContent = inlineContentMap
    )
}

/**
 * Builds six sample items: two labels, one image and three text runs, with a toast on each
 * clickable one. Only the text runs at indices 2 and 5 get click annotations, while the labels at
 * 0 and 4 handle taps themselves.
 */
@Composable
fun RichTextExample() {
    // The context is captured by the click lambdas so that each handler can show its toast.
    val context = LocalContext.current
    val items = listOf(
        // AI标签
        ContentItem2.BackgroundTextItem(
            text = "AI助手这",
            color = Color.White,
            backgroundColor = Color.Blue,
            shape = RoundedCornerShape(8.dp),
            padding = PaddingValues(horizontal = 8.dp, vertical = 0.dp),
            margin = PaddingValues(end = 8.dp),
            fontSize = 16.sp,
            onClick = {
                Toast.makeText(context, "点击了AI助手", Toast.LENGTH_SHORT).show()
            }
        ),
        ContentItem2.ImageItem(
            imageUrl = "https://static.example/icon.png",
            fontSize = 16,
            scale = 1f,
        ),

        // 带下划线的蓝色文本提示
        ContentItem2.TextItem(
            text = "这是一段带下划线的文本，",
            color = Color.Blue,
            fontSize = 16.sp,
            isUnderlined = true,
            onClick = {
                Toast.makeText(context, "点击了带下划线的文本", Toast.LENGTH_SHORT).show()
            }
        ),

        // 不可点击的文本内容
        ContentItem2.TextItem(
            text = "这是不可点击的文本，",
            fontSize = 16.sp
        ),
        // 快捷标签
        ContentItem2.BackgroundTextItem(
            text = "标签",
            color = Color.Blue,
            backgroundColor = Color(0xFFE3F2FD),
            shape = RoundedCornerShape(8.dp),
            padding = PaddingValues(horizontal = 8.dp, vertical = 0.dp),
            fontSize = 16.sp,
            onClick = {
                Toast.makeText(context, "点击了标签", Toast.LENGTH_SHORT).show()
            }
        ),

        // 引导文本
        ContentItem2.TextItem(
            text = "这是另一段可点击的文本",
            color = Color.Blue,
            fontSize = 16.sp,
            onClick = {
                Toast.makeText(context, "点击了最后的文本", Toast.LENGTH_SHORT).show()
            }
        ),
    )

    // The paragraph fills the width, with 16 dp of padding applied around it.
    RichText(
        items = items,
        modifier = Modifier.fillMaxWidth().padding(16.dp)
    )
}

// 预览函数
@Preview
@Composable
fun RichTextPreview() {
    // Shows the sample list in the design-time preview.
    RichTextExample()
}
