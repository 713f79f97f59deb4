/*
 * Renders one block of AI-generated chat rich text as Compose UI, picking a layout from the
 * block's resource_type string. LiveChatAIGenView is the entry point: it dispatches to private
 * item composables and hands each the font sizes and line heights from RichTextStyle. Text and
 * List blocks join their DealTextItem runs into one annotated string, giving bold runs a bold
 * span. Keyword blocks use ConstraintLayout to pin an icon to the word's top-end corner. The image
 * composable loads a URL at a fixed aspect ratio and opens a preview route when tapped. No state
 * is kept, so each composition rebuilds from its arguments.
 */
package com.eltalix.yanxishe.modules.chat.widget

import android.os.Bundle
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.modules.share.entity.DealTextItem
import com.eltalix.yanxishe.modules.share.entity.ShareContentRichText
import com.eltalix.yanxishe.weight.RichTextStyle
import com.mysong.share.R
import coil.request.ImageRequest
import router.Router

@Composable
fun LiveChatAIGenView(richText: ShareContentRichText?, style: RichTextStyle) {
    // A null block draws nothing, so the branches below never see null.
    richText ?: return
    // The match is exact and case-sensitive, and any other value, including a null type, goes to
    // the empty else branch and draws nothing.
    when(richText.resource_type) {
        "Title" -> {
            TitleItemView(Modifier.padding(top = 16.dp), richText.text, style.titleFontSize, style.titleLineHeight)
        }

        "Text" -> {
            // The block is skipped entirely when gotDealTextItems yields null.
            richText.gotDealTextItems()?.let {
                TextItemView(Modifier.padding(top = 8.dp), it, style.textFontSize, style.textLineHeight)
            }
        }

        "List" -> {
            // Each nested item is itself a ShareContentRichText and becomes one row, and isOrder
            // decides between numbers and bullets.
            richText.items?.let {
                ListItemsView(Modifier.padding(top = 8.dp), it, richText.isOrder(), style.listItemFontSize, style.listItemLineHeight)
            }
        }

        "KeyWord" -> {
            // fillMaxWidth followed by wrapContentWidth centres the keyword within the full width.
            KeyWordItemView(Modifier.fillMaxWidth().wrapContentWidth(Alignment.CenterHorizontally), richText.text, style.keywordFontSize, style.keywordLineHeight, style.keywordPaddingTop)
        }

        else -> {}
    }
}

@Composable
private fun TitleItemView(modifier: Modifier, text: String?, fontSize: TextUnit, lineHeight: TextUnit) {
    Text(
        modifier = modifier,
        text = text ?: "",
        fontSize = fontSize,
        lineHeight = lineHeight,
        fontWeight = FontWeight.Bold,
        color = Color(0xff333333)
    )
}

@Composable
private fun TextItemView(modifier: Modifier, items: List<DealTextItem>, fontSize: TextUnit, lineHeight: TextUnit) {
    Text(
        modifier = modifier.fillMaxWidth(),
        text = buildAnnotatedString {
            // Runs are joined in order with no separator, and a bold span overrides the Medium
            // weight set on the whole Text.
            items.forEach {
                val content = it.content ?: ""
                if (it.isBold) {
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(content)
                    }
                } else {
                    append(content)
                }
            }
        },
        fontSize = fontSize,
        lineHeight = lineHeight,
        fontWeight = FontWeight.Medium,
        color = Color(0xff333333)
    )
}

@Composable
private fun ListItemsView(modifier: Modifier, items: List<ShareContentRichText>, isOrder: Boolean, fontSize: TextUnit, lineHeight: TextUnit) {
    // The same modifier goes to every Row, so the 8dp top padding appears above each item, not
    // only above the list.
    items.forEachIndexed { index, item ->
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                modifier = Modifier.widthIn(min = (if (items.size > 9) 24 else 14).dp),
                text = if (isOrder) "${index + 1}." else "· ",
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                color = Color(0xff333333),
            )
            Text(
                modifier = Modifier.fillMaxWidth().padding(start = 4.dp),
                text = buildAnnotatedString {
                    // When an item has no text runs, its row shows only the marker.
                    item.gotDealTextItems()?.forEach {
                        val content = it.content ?: ""
                        if (it.isBold) {
                            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(content)
                            }
                        } else {
                            append(content)
                        }
                    }
                },
                fontSize = fontSize,
                lineHeight = lineHeight,
                fontWeight = FontWeight.Medium,
                color = Color(0xff333333),
            )
        }
    }
}

@Composable
private fun KeyWordItemView(modifier: Modifier, text: String?, fontSize: TextUnit, lineHeight: TextUnit, paddingTop: Dp) {
    ConstraintLayout(
        modifier = modifier.fillMaxWidth()
    ) {
        val (wordRef, iconRef) = createRefs()
        Text(
            modifier = Modifier
                .padding(start = 20.dp, top = paddingTop, end = 20.dp)
                .constrainAs(wordRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                },
            text = text ?: "",
            fontSize = fontSize,
            lineHeight = lineHeight,
            fontWeight = FontWeight.Bold,
            color = Color(0xff333333),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Image(
            modifier = Modifier
                .constrainAs(iconRef) {
                    // The word's bounds include its 20dp end padding and paddingTop, so the 20dp
                    // icon sits in the end padding strip at the top edge instead of covering the
                    // text.
                    end.linkTo(wordRef.end)
                    top.linkTo(wordRef.top)
                    width = Dimension.value(20.dp)
                    height = Dimension.value(20.dp)
                },
            painter = painterResource(id = R.mipmap.ic_share_discuss_ai_spark_key_word_icon),
            contentDescription = ""
        )
    }
}

@Composable
private fun ImageItemView(modifier: Modifier, imageUrl: String, imgScale: Float) {
    val context = LocalContext.current
    NetImageWithPlaceholder(
        url = ImageRequest.Builder(context).data(imageUrl).crossfade(false).build(),
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .aspectRatio(imgScale)
            .border(
                width = 1.dp,
                color = Color(0xfff5f5f5),
                shape = RoundedCornerShape(8.dp)
            )
            .clickable {
                val bundle = Bundle()
                // The preview receives a one-element list that holds only this image's URL.
                bundle.putStringArrayList("images", arrayListOf(imageUrl))
                bundle.putInt("share_source", 0)
                Router.getInstance()
                    .buildPath("/course/preview/image")
                    .with(bundle)
                    .navigation(context as AbsBaseActivity, 0)
            },
        contentScale = ContentScale.FillBounds,
    )
}
