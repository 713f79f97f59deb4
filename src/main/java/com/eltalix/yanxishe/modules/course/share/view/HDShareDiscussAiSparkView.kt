/*
 * Renders a shareable discussion card from a ShareWayInfo: a header with avatar, user name and
 * date parts, a title, a run of rich-text blocks picked by resource_type, an optional source note
 * and a closing divider. HDShareDiscussAiSparkViewWithQr places that card on a stretched
 * background image, adds the QR footer when qr_code_info is present, and passes the whole block to
 * rememberCaptureBitmap, returning the capture function it yields. The private item views each
 * draw one block kind, and the Text and List kinds both turn DealTextItems into one annotated
 * string where bold items get a bold span. Data flows one way, from shareWayInfo into the views.
 */
package com.eltalix.yanxishe.modules.course.share.view

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.request.ImageRequest
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.modules.course.share.rememberCaptureBitmap
import com.eltalix.yanxishe.modules.share.entity.DealTextItem
import com.eltalix.yanxishe.modules.share.entity.ShareContentRichText
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo
import com.mysong.share.R
import coil.transform.CircleCropTransformation

/**
 * Lays out the share card with its QR code footer and returns a function that
 * captures the composed content as a bitmap.
 */
@Composable
fun HDShareDiscussAiSparkViewWithQr(
    modifier: Modifier = Modifier,
    shareWayInfo: ShareWayInfo
): (() -> Bitmap)? {
    // Column is an inline composable, so its content lambda runs during this call and assigns
    // captureBitmap before the return below reads it.
    var captureBitmap: (() -> Bitmap)? = null
    Column(
        Modifier.then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        captureBitmap = rememberCaptureBitmap {
            // Loaded inside the captured content so the background is part of the same composed
            // block as the card and footer.
            val bgSpardBitmap = ImageBitmap.imageResource(R.mipmap.bg_share_discuss_ai_spark_bg)

            // drawBehind comes before padding in the chain, so the background covers the padded
            // area as well as the content inside it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawBehind {
                        // Passing dstSize equal to the column's size stretches the bitmap to fill
                        // it without keeping its aspect; a tall card simply scales the image
                        // further vertically.
                        drawImage(
                            image = bgSpardBitmap,
                            dstSize = IntSize(size.width.toInt(), size.height.toInt())
                        )
                    }
                    .padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HDShareDiscussAiSparkView(
                    modifier = Modifier.fillMaxWidth(),
                    shareWayInfo = shareWayInfo
                )

                // Without qr_code_info no footer is drawn, and the card ends with the divider
                // drawn by HDShareDiscussAiSparkView.
                shareWayInfo.qr_code_info?.let { qrCodeInfo ->
                    BottomInvitationUi(
                        qRCodeInfo = qrCodeInfo,
                        modifier = Modifier
                            .padding(top = 13.dp)
                            .fillMaxWidth(),
                        iconSize = 44.dp,
                        qRCodeSize = 50.dp,
                        leadWordingFontSize = 14.sp,
                        tipsWordingFontSize = 12.sp,
                        leadWordingTextColor = Color.Black,
                        tipsWordingTextColor = Color.Black,
                    )
                }
            }
        }
    }
    // Holds the function assigned during this composition.
    return captureBitmap
}

/**
 * Stacks, top to bottom: the 50dp header, a small icon, the title, each share_content_list block,
 * the optional source note and a white divider line.
 */
@Composable
fun HDShareDiscussAiSparkView(modifier: Modifier = Modifier, shareWayInfo: ShareWayInfo) = Column(
    modifier = Modifier.then(modifier),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Both rows sit in the same fixed-height Box, one anchored CenterStart and one CenterEnd; they
    // are placed independently, not measured against each other.
    Box(modifier = Modifier
        .height(50.dp).fillMaxWidth()) {
        Row(modifier =Modifier
            .fillMaxHeight()
            .align(Alignment.CenterStart), horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {

            // head_img is circle-cropped by the request, and the 20dp corner radius on a 40dp box
            // makes the white border a matching ring.
            NetImageWithPlaceholder(
                url = ImageRequest.Builder(LocalContext.current)
                    .data(shareWayInfo.common_share_info?.user_info?.head_img)
                    .transformations(CircleCropTransformation())
                    .crossfade(false)
                    .build(),
                modifier = Modifier
                    .size(40.dp)
                    .border(1.dp, Color.White, shape = RoundedCornerShape(20.dp))
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.Crop
            )

            Text(
                text = shareWayInfo.common_share_info?.user_info?.user_name ?: "",
                modifier = Modifier
                    .padding(start = 6.dp)
                    .align(Alignment.CenterVertically),
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
        }

        Row(
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // week_day is aligned End while date keeps the start, so the column is as wide as the
            // wider line and the shorter one hugs the right edge when week_day is shorter.
            Column(
                Modifier.align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = shareWayInfo.extra_info?.week_day ?: "",
                    modifier = Modifier.align(Alignment.End),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = shareWayInfo.extra_info?.date ?: "",
                    modifier = Modifier,
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Left
                )
            }

            // A 1dp by 30dp white vertical rule between the date stack and the day number; padding
            // precedes background, so the 3dp gap stays unpainted.
            Box(
                modifier = Modifier
                    .padding(start = 3.dp)
                    .height(30.dp)
                    .width(1.dp)
                    .align(Alignment.CenterVertically)
                    .background(Color.White)
            )

            Text(
                text = shareWayInfo.extra_info?.day ?: "",
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                color = Color.White,
                fontSize = 38.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    val aiIcon3 = painterResource(R.mipmap.ic_share_discuss_ai_spark_1)
    Image(
        painter = aiIcon3,
        contentDescription = "",
        modifier = Modifier
            .padding(top = 7.dp)
            .size(width = 15.dp, height = 12.dp)
            .align(Alignment.Start)
    )

    Text(
        text = shareWayInfo.common_share_info?.relate_obj_info?.relate_obj_title ?: "",
        modifier = Modifier
            .padding(top = 4.dp)
            .fillMaxWidth(),
        color = Color(0xFF333333),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Left,
        lineHeight = 26.sp,
    )

    // Each block is chosen by resource_type; unknown types and blocks whose payload is null draw
    // nothing. Top spacing is 16dp for the first block, then 8dp, except titles use 28dp and
    // keywords always use 6dp. Example: [Text, Title, Image] gets 16, 28 and 8dp.
    shareWayInfo.extra_info?.share_content_list?.forEachIndexed { index, dealRichText ->
        val itemTopPadding = if (index == 0) 16.dp else 8.dp
        when (dealRichText.resource_type) {
            "Title" -> TitleItemView(
                Modifier.padding(top = if (index == 0) 16.dp else 28.dp),
                dealRichText.text
            )

            "KeyWord" -> KeyWordItemView(
                modifier = Modifier
                    .padding(top = 6.dp)
                    .align(Alignment.CenterHorizontally),
                dealRichText.text
            )

            "Image" -> dealRichText.image_url?.let {
                // Drawn only when image_url is non-null; gotImgScale supplies the width-to-height
                // ratio used for its height.
                ImageItemView(
                    Modifier.padding(top = itemTopPadding),
                    it,
                    dealRichText.gotImgScale()
                )
            }

            "Text" -> dealRichText.gotDealTextItems()?.let {
                // Drawn only when gotDealTextItems returns a non-null list.
                TextItemView(
                    Modifier.padding(top = itemTopPadding),
                    it
                )
            }

            "List" -> dealRichText.items?.let {
                // isOrder selects numbered markers over bullets for every item in this list.
                ListItemsView(
                    Modifier.padding(top = itemTopPadding),
                    it,
                    dealRichText.isOrder()
                )
            }
        }
    }

    // The note appears only when source_desc is neither null nor empty, so no 12dp gap is left
    // when it is absent.
    val sourceDescValue = shareWayInfo.extra_info?.source_desc
    if (!sourceDescValue.isNullOrEmpty()) {
        Text(
            text = shareWayInfo.extra_info?.source_desc ?: "",
            modifier = Modifier
                .padding(top = 12.dp),
            color = Color(0xFF9A9A9A),
            fontSize = 11.sp,
        )
    }

    // Padding precedes height, so 15dp of space sits above a 1dp strip; the line runs through the
    // strip's vertical middle with a stroke equal to its height, covering it fully.
    Box(
        Modifier
            .padding(top = 15.dp)
            .height(1.dp)
            .fillMaxWidth()
            .drawBehind {
                drawLine(
                    color = Color.White,
                    start = Offset(0f, size.height / 2),
                    end = Offset(size.width, size.height / 2),
                    strokeWidth = size.height
                )
            }
    )
}

/**
 * Concatenates all segments with no separator between them; a null list or null content yields
 * empty text, and the 47dp minimum height keeps a short paragraph at least that tall.
 */
@Composable
private fun TextItemView(modifier: Modifier, list: ArrayList<DealTextItem>?) {
    Text(
        text = buildAnnotatedString {
            list?.forEach { item ->
                val text = item.content ?: ""
                if (item.isBold) {
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(text)
                    }
                } else {
                    append(text)
                }
            }
        },
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 47.dp),
        color = Color(0xFF333333),
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 24.sp,
    )
}

/**
 * A null text shows as an empty line that still takes up its line height.
 */
@Composable
private fun TitleItemView(modifier: Modifier, text: String?) {
    Text(
        text = text ?: "",
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth(),
        color = Color(0xFF333333),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 24.sp
    )
}

/**
 * Centers a single-line keyword and hangs a small icon off its right side, using ConstraintLayout
 * so the icon can be tied to the text's edges.
 */
@Composable
private fun KeyWordItemView(modifier: Modifier, text: String?) = ConstraintLayout(
    modifier = Modifier
        .then(modifier)
        .fillMaxWidth()
) {
    val (
        keyWordTextRef,
        keyWordIconRef
    ) = createRefs()

    Text(
        text = text ?: "", modifier = Modifier
            .padding(start = 20.dp, top = 10.dp, end = 20.dp)
            .constrainAs(keyWordTextRef) {
                centerHorizontallyTo(parent)
                top.linkTo(parent.top, margin = 0.dp)
                bottom.linkTo(parent.bottom)
                // preferredWrapContent lets the text take its natural width but shrink to the
                // parent's bounds, which is what lets the one-line Ellipsis take effect on long
                // keywords.
                width = Dimension.preferredWrapContent
            },
        color = Color(0xFF333333),
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )

    val aiIcon1 = painterResource(R.mipmap.ic_share_discuss_ai_spark_key_word_icon)

    Image(
        painter = aiIcon1,
        contentDescription = "",
        modifier = Modifier.constrainAs(keyWordIconRef) {
            // The ref's edges include the text's 20dp side and 10dp top padding, so the icon
            // starts 4dp past the padded end and 6dp below the padded top.
            start.linkTo(keyWordTextRef.end, margin = 4.dp)
            top.linkTo(keyWordTextRef.top, margin = 6.dp)
        }
    )
}

/**
 * Emits one Row per item directly into the caller's Column, applying the same modifier to each
 * Row, so the top padding is repeated before every item.
 */
@Composable
private fun ListItemsView(modifier: Modifier, list: List<ShareContentRichText>, isOrder: Boolean) {
    list.forEachIndexed { index, item ->
        Row(
            modifier = Modifier
                .then(modifier)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = if (isOrder) "${index + 1}. " else "• ",
                modifier = Modifier.widthIn(min = if (list.size > 9) 24.dp else 14.dp),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Justify
            )
            Text(
                text = buildAnnotatedString {
                    // The inner item shadows the list item; from here it refers to each
                    // DealTextItem, bold ones wrapped in a bold span.
                    item.gotDealTextItems()?.forEach { item ->
                        val text = item.content ?: ""
                        if (item.isBold) {
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(text)
                            }
                        } else {
                            append(text)
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 26.sp,
            )
        }
    }
}

/**
 * The height comes from aspectRatio, which takes width over height: a ratio of 1.5 at 300dp wide
 * gives 200dp tall. aspectRatio requires a positive ratio. FillBounds stretches the image to that
 * box, and the clip rounds its corners to match the 8dp border.
 */
@Composable
private fun ImageItemView(modifier: Modifier, imageUrl: String, imageScale: Float) =
    NetImageWithPlaceholder(
        url = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .crossfade(false)
            .build(),
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .aspectRatio(imageScale)
            .border(
                width = 1.dp,
                color = Color(0xFFF5F5F5),
                shape = RoundedCornerShape(size = 8.dp)
            ),
        contentScale = ContentScale.FillBounds
    )

/**
 * The long repeated keyword exercises the one-line ellipsis with the icon attached to the text's
 * end.
 */
@Preview(showBackground = true)
@Composable
fun KeyWordItemViewPreview() {
    KeyWordItemView(
        Modifier
            .background(Color.White),
        text = "人工智能人工智能人工智能人工智能人工智能人工智能"
    )
}
