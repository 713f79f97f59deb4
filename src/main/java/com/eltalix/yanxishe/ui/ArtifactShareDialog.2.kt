package com.eltalix.yanxishe.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Size
import com.eltalix.hddr.R
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.modules.course.share.rememberCaptureBitmap
import com.eltalix.yanxishe.network.model.Artifact
import com.eltalix.yanxishe.ui.compose.ThinkingColors
import dev.jeziellago.compose.markdowntext.MarkdownText
import app.markdown.TableConfig
import app.common.ScreenUtils

/**
 * Draws the artifact share card and returns the capture function that rememberCaptureBitmap gives
 * for it, so the caller can render the card to a Bitmap later.
 */
@Composable
fun HDShareArtifactView(
    modifier: Modifier = Modifier,
    artifact: com.eltalix.yanxishe.network.model.Artifact? = null,
    imageBitmapSuccessCallBack: () -> Unit,
): (() -> Bitmap?)? {

    val context = LocalContext.current
    // Column runs its content inline during this call, so this is already assigned when the
    // function returns.
    var captureBitmap: (() -> Bitmap?)? = null

    Column(
        modifier
            .verticalScroll(rememberScrollState())
    ) {
        // Only the content inside this block is captured. The outer verticalScroll lets a card
        // taller than the screen still be laid out in full.
        captureBitmap = rememberCaptureBitmap {
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF191919))
                    .padding(start = 12.dp, end = 12.dp, bottom = 40.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // 信息图标
                Image(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .size(width = 82.dp, height = 40.dp)
                        .align(Alignment.TopStart),
                    painter = painterResource(R.drawable.ic_hddr_artifact_share_3),
                    contentDescription = "",
                    contentScale = ContentScale.Fit,
                )
                Image(
                    modifier = Modifier
                        .padding(top = 26.dp)
                        .size(width = 118.dp, height = 81.dp)
                        .align(Alignment.TopEnd),
                    painter = painterResource(R.drawable.ic_hddr_artifact_share_1),
                    contentDescription = "",
                    contentScale = ContentScale.Fit,
                )
                // 卡片信息
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 89.dp)
                        .background(Color(0xFF222222), shape = RoundedCornerShape(16.dp))
                        .padding(horizontal = 12.dp, vertical = 18.dp)
                ) {
                    // The 56dp end padding keeps the title clear of the 50dp quote icon, which
                    // sits over the card's top-end corner at the same 89dp offset.
                    Text(
                        text = artifact?.title ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .padding(end = 56.dp),
                        color = Color(0xFFFFFFFF),
                        fontSize = 16.sp
                    )
                    // 卡片图片
                    val url = artifact?.image_url
                    // With a null or empty image_url, no request is built and
                    // imageBitmapSuccessCallBack is never called for this artifact.
                    if (!url.isNullOrEmpty()) {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .padding(bottom = 10.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Hardware bitmaps cannot be drawn into a software Canvas, so
                            // allowHardware(false) keeps the loaded image visible when the card is
                            // rendered to a Bitmap.
                            val requestBuilder = ImageRequest.Builder(context)
                                .data(artifact?.image_url)
                                .allowHardware(false)
                                .size(Size.ORIGINAL)
                                .listener(object : ImageRequest.Listener {
                                    override fun onStart(req: ImageRequest) {
                                    }

                                    override fun onCancel(req: ImageRequest) {
                                    }

                                    override fun onError(
                                        req: ImageRequest,
                                        result: ErrorResult
                                    ) {
                                    }

                                    override fun onSuccess(
                                        req: ImageRequest,
                                        result: SuccessResult
                                    ) {
                                        // The caller is notified only on a successful load. Start,
                                        // cancel and error do nothing, so a failed image never
                                        // triggers this callback.
                                        imageBitmapSuccessCallBack.invoke()
                                    }
                                })
                                .size(Size.ORIGINAL)
                                .build()
                            // This mask is shown until the network image arrives.
                            val fullScreenMaskBg =
                                painterResource(R.mipmap.p2plive_bg_mask)
                            NetImageWithPlaceholder(
                                data = requestBuilder,
                                "",
                                Modifier
                                    .fillMaxWidth()
                                    .clip(shape = RoundedCornerShape(14.dp))
                                    .then(
                                        artifact?.let {
                                            // aspectRatio takes width divided by height, so 1.5 on
                                            // a 300dp-wide card gives a 200dp-tall image.
                                            val imageScale = artifact.imageScale
                                            // aspectRatio rejects ratios that are not positive, so
                                            // zero or negative values fall back to the image's own
                                            // height.
                                            if (imageScale > 0) {
                                                Modifier.aspectRatio(imageScale)
                                            } else {
                                                Modifier.wrapContentHeight()
                                            }
                                        }?:run {
                                            Modifier.wrapContentHeight()
                                        }
                                    ),
                                placeholder = fullScreenMaskBg,
                                contentScale = ContentScale.FillWidth
                            )
                        }
                    }

                    // 卡片说明
                    val totalPadding = 24.dp
                    // TableConfig takes pixels. At density 3.0, 24dp becomes 72px.
                    val paddingPx = with(LocalDensity.current) { totalPadding.toPx() }
                    MarkdownText(
                        markdown = artifact?.content?:"",
                        tableConfig = TableConfig(
                            defaultColumnWidth = ScreenUtils.getInstance().getScaledSize(10f),
                            maxColumnWidth = ScreenUtils.getInstance().getScaledSize(11f),
                            verticalPaddingPx = paddingPx
                        ),
                        style = TextStyle(
                            color = ThinkingColors.border,
                            fontSize = 12.sp,
                            lineHeight = 18.sp,
                        ),
                    )
                }
                // 引用图标
                Image(
                    modifier = Modifier
                        .padding(top = 89.dp)
                        .size(width = 50.dp, height = 41.dp)
                        .align(Alignment.TopEnd),
                    painter = painterResource(R.drawable.ic_hddr_artifact_share_2),
                    contentDescription = "",
                    contentScale = ContentScale.Fit
                )
            }
        }
    }

    return captureBitmap
}
