/*
 * Shows a bottom share sheet that renders an artifact as a dark card image and sends a snapshot of
 * it to a chosen platform or saves it to storage. The artifact travels from newInstance through
 * the fragment arguments into artifactState in initData, and HDShareArtifactView draws it and
 * hands back a capture function. The platform row in bottomView calls back with a SHARE_MEDIA, and
 * the click handler captures a bitmap and either saves it after a storage permission request or
 * shares it. The imageReady flag, set in initData or by the image loader's callback, gates every
 * share click until the card image has finished loading or failed.
 */
package com.eltalix.yanxishe.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.hddr.R
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory
import com.eltalix.yanxishe.base.compose.applyShadow
import com.eltalix.yanxishe.modules.share.dialog.AbsBaseShareDialog
import com.eltalix.yanxishe.modules.share.view.HDSharePlatformListBroadView
import com.eltalix.yanxishe.network.model.Artifact
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA
import app.permission.imagePermissions
import app.common.ResourceUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Size
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.modules.course.share.rememberCaptureBitmap
import com.eltalix.yanxishe.ui.compose.ThinkingColors
import dev.jeziellago.compose.markdowntext.MarkdownText
import app.markdown.TableConfig
import app.common.ScreenUtils

class ArtifactShareDialog : AbsBaseShareDialog() {

    companion object {

        /**
         * Stores the artifact under "bundle_key_artifact", the same key initData reads back; a
         * null artifact is stored as null and later yields an empty card with no image to wait
         * for.
         */
        fun newInstance(artifact: Artifact?)= ArtifactShareDialog().also {
            it.arguments = Bundle().apply {
                putSerializable("bundle_key_artifact",artifact)
            }
        }
    }

    /**
     * Held in Compose state so the content composable that reads it recomposes if the value is
     * replaced.
     */
    private val artifactState: MutableState<Artifact?> = mutableStateOf(null)
    // True once the share image can be captured (no image to load, or it has finished loading)
    private var imageReady = false

    override fun getAnimStyle() = R.style.HDDialogBottom

    override fun getGravity() = Gravity.BOTTOM

    override fun isWrapHeight() = true

    override fun getShareId() = ""

    override fun initData() {
        // A missing key or a value of another type gives null through takeIf, so the cast to
        // Artifact? cannot fail.
        artifactState.value = arguments?.getSerializable("bundle_key_artifact")
            .takeIf { it is Artifact } as Artifact?
        if (artifactState.value?.image_url.isNullOrEmpty()) {
            imageReady = true
        }
    }

    override fun initView(view: View?) {
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole dialog is a single ComposeView; the dark background matches the captured
        // card's own background.
        return ComposeView(requireContext()).apply {
            setContent {
                ConstraintLayout(modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFF191919))
                ) {
                    // Two references: the scrollable share card on top and the platform sheet
                    // pinned to the bottom.
                    val (shareContentRef, bottomView) = createRefs()

                    val snapShot = shareContent(modifier = Modifier
                        .constrainAs(shareContentRef) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(bottomView.top, -(8).dp)
                            // fillToConstraints sizes the card to the space between the parent top
                            // and the sheet, so a long card scrolls inside it instead of pushing
                            // the sheet off screen.
                            height = Dimension.fillToConstraints
                        })

                    val density = LocalDensity.current
                    // The blur radius is converted from dp with the current density, e.g. 4dp at
                    // density 2.75 gives 11px.
                    val shadow = Shadow(
                        color =  Color(0x28000000),
                        offset = Offset(0f, 0f),
                        blurRadius = with(density) { 4.dp.toPx() }
                    )
                    bottomView(
                        modifier = Modifier.fillMaxWidth()
                            .applyShadow(
                                shadow = shadow, shape = RoundedCornerShape(8.dp)
                            )
                            .background(
                                color = colorResource(id = R.color.HD_white),
                                shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
                            )
                            .padding(top = 20.dp)
                            .constrainAs(bottomView) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                bottom.linkTo(parent.bottom)
                            },
                        onShareClick = { shareMedia ->
                            if (!imageReady) {
                                ToastUtils.showShortStatus(
                                    "图片加载未完成 请稍等...",
                                    ToastUtils.ToastStatus.WARNING
                                )
                                return@bottomView
                            }
                            snapShot?.invoke()?.let { bitmap ->
                                if (shareMedia == SHARE_MEDIA.SAVELOCAL) {
                                    saveLocal(bitmap, shareMedia)
                                } else {
                                    val isShareSuccess = shareBitmap(shareMedia, bitmap)
                                    if (isShareSuccess) {
                                        // The dialog stays open after a successful share only when
                                        // the host activity's simple class name is exactly
                                        // "DialogShareActivity".
                                        if (!TextUtils.equals(activity?.javaClass?.simpleName, "DialogShareActivity")) {
                                            dismissAllowingStateLoss()
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    override fun bindData() {
    }

    override fun bindListener() {
    }

    private fun saveLocal(bitmap: Bitmap, shareMedia: SHARE_MEDIA) {
        // Without an attached activity nothing happens, not even a toast.
        activity?.also { hostContext ->
            PermissionBuilderFactory.forActivity(hostContext)
                .permissions(imagePermissions)
                .showRationaleFirst()
                .rationale(ResourceUtils.getString(R.string.template_permission_storage_tip), true)
                .request { isGranted: Boolean, deniedForever: List<String>?, deniedOnce: List<String>? ->
                    if (isGranted) {
                        this.saveBitmapLocal(bitmap)
                        // The dialog closes only after the save call returns, and only on the
                        // granted branch.
                        dismissAllowingStateLoss()
                    } else {
                        ToastUtils.showShortStatus(
                            "存储权限获取失败，无法保存图片",
                            ToastUtils.ToastStatus.WARNING
                        )
                    }
                }
        }
    }

    @Composable
    private fun shareContent(modifier: Modifier = Modifier): (() -> Bitmap?)? {
        // The callback flips imageReady from the loader listener; it is a plain field, not state,
        // so setting it does not recompose anything and is only read at click time.
        return HDShareArtifactView(modifier, artifactState.value) { imageReady = true }
    }

    @Composable
    fun bottomView(
        modifier: Modifier = Modifier,
        onShareClick: ((shareMedia: SHARE_MEDIA) -> Unit)? =  null
    ) {
        Column(
            modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The factory builds the platform view once, while update re-applies the options and a
            // fresh listener each time this block recomposes.
            AndroidView(
                factory = { context ->
                    HDSharePlatformListBroadView(context)
                },
                modifier = Modifier.fillMaxWidth(),
                update = { broadView->
                    broadView.setOptions(true, false, false)
                    broadView.setBroadClickedListener(
                        object : HDSharePlatformListBroadView.BroadClickListener {
                            // Forwards the platform to the dialog's click handler; a null handler
                            // makes clicks no-ops.
                            override fun onPlatformClick(shareMedia: SHARE_MEDIA) {
                                onShareClick?.invoke(shareMedia)
                            }

                            override fun onCancel3() {
                                dismissAllowingStateLoss()
                            }
                        })
                }
            )
            Divider(
                modifier = Modifier.padding(top = 28.dp),
                color = colorResource(id = R.color.HD_grey04),
                thickness = 1.dp
            )
            // The whole 56dp-high row is clickable, not just the text, and closes the dialog.
            Box(
                modifier = Modifier
                    .height(56.dp)
                    .clickable { dismissAllowingStateLoss() }
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "取消",
                    color = colorResource(id = R.color.HD_grey01),
                    fontSize = 16.sp,
                    modifier = Modifier
                )
            }
        }
    }

}

/**
 * Returns the capture function produced by rememberCaptureBitmap, or null;
 * imageBitmapSuccessCallBack fires once the card image load ends, whether it succeeded or failed.
 */
@Composable
fun HDShareArtifactView(
    modifier: Modifier = Modifier,
    artifact: com.eltalix.yanxishe.network.model.Artifact? = null,
    imageBitmapSuccessCallBack: () -> Unit,
): (() -> Bitmap?)? {

    val context = LocalContext.current
    // Assigned inside Column's content; Column is inline, so the lambda runs during this call and
    // the variable is set before the return below.
    var captureBitmap: (() -> Bitmap?)? = null

    Column(
        modifier
            .verticalScroll(rememberScrollState())
    ) {
        // Only the content inside this lambda is what gets captured; the scroll container outside
        // it is not part of the bitmap.
        captureBitmap = rememberCaptureBitmap {
            // The box repeats the dialog's dark background so the exported image keeps it, and its
            // 40dp bottom padding leaves space under the card in the snapshot.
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
                // This image spans 26dp to 107dp from the top, while the card starts at 89dp, so
                // the two overlap by 18dp at the top right.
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
                    // The 56dp end padding keeps the title clear of the 50dp-wide quote icon drawn
                    // over the card's top-right corner.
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
                    // The image block and its loader exist only for a non-empty URL, which matches
                    // the case where initData leaves imageReady false.
                    if (!url.isNullOrEmpty()) {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .padding(bottom = 10.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Hardware bitmaps are turned off so the decoded image can be drawn
                            // into a software canvas, and the original size is requested so the
                            // card does not get a downscaled copy.
                            val requestBuilder = ImageRequest.Builder(context)
                                .data(artifact?.image_url)
                                .allowHardware(false)
                                .size(Size.ORIGINAL)
                                .listener(object : ImageRequest.Listener {
                                    override fun onStart(req: ImageRequest) {
                                    }

                                    override fun onCancel(req: ImageRequest) {
                                    }

                                    // An error also reports ready, so a failed image does not
                                    // block sharing forever; the snapshot then shows whatever the
                                    // placeholder or error state draws.
                                    override fun onError(
                                        req: ImageRequest,
                                        result: ErrorResult
                                    ) {
                                        imageBitmapSuccessCallBack.invoke()
                                    }

                                    override fun onSuccess(
                                        req: ImageRequest,
                                        result: SuccessResult
                                    ) {
                                        // The caller is notified when the load finishes, on success
                                        // or error. Start and cancel do nothing.
                                        imageBitmapSuccessCallBack.invoke()
                                    }
                                })
                                .size(Size.ORIGINAL)
                                .build()
                            val fullScreenMaskBg =
                                painterResource(R.mipmap.p2plive_bg_mask)
                            // The mask drawable is shown as placeholder until the request
                            // finishes; FillWidth scales the picture to the card width.
                            NetImageWithPlaceholder(
                                url = requestBuilder,
                                "",
                                Modifier
                                    .fillMaxWidth()
                                    .clip(shape = RoundedCornerShape(14.dp))
                                    .then(
                                        artifact?.let {
                                            // aspectRatio takes width over height, e.g. a scale of
                                            // 1.5 on a 300dp-wide card gives a 200dp-high image.
                                            val imageScale = artifact.getImageScale()
                                            // Zero or negative scales fall back to wrapping the
                                            // loaded image's height, as does a null artifact.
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
                    // 24dp is the card's 12dp horizontal padding on both sides, converted to
                    // pixels, e.g. 72px at density 3.0, and passed to the table settings with 10sp
                    // and 11sp converted by ScreenUtils.
                    val paddingPx = with(LocalDensity.current) { totalPadding.toPx() }
                    // A null artifact or content renders an empty markdown block, so the card
                    // still lays out with only the title row.
                    MarkdownText(
                        markdown = artifact?.content?:"",
                        tableConfig = TableConfig(
                            ScreenUtils.getInstance().sp2px(10),
                            ScreenUtils.getInstance().sp2px(11),
                            paddingPx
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

    // Returned to shareContent, which passes it back to onInflaterRootView where each share click
    // invokes it.
    return captureBitmap
}
