/*
 * Shows a bottom-anchored course share dialog built in Compose, which first lists the available
 * share ways and then, once one is chosen, shows that way's share picture above the platform bar.
 * newInstance packs the content, preselected way, course parameters and event JSON into arguments,
 * and initData reads them back into two Compose states plus plain fields. Every screen part reads
 * those states, so choosing a way by tapping a cell or through the gold-word bus event recomposes
 * the whole panel. A platform click goes through shareTo, which shares the rendered bitmap when
 * there is one and the course link otherwise, dismissing on success. Share events carry the object
 * type, the page id and every key of the event JSON.
 */
package com.eltalix.yanxishe.modules.course.share

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.BusDisposableManager
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory
import com.eltalix.yanxishe.modules.course.share.bean.CourseShareParam
import com.eltalix.yanxishe.modules.course.share.bean.HDGoldWordCheckEvent
import com.eltalix.yanxishe.modules.share.dialog.AbsBaseShareDialog
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo
import com.eltalix.yanxishe.modules.share.view.HDSharePlatformListBroadView
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA
import com.eltalix.yanxishe.modules.course.share.view.HDCourseShareInteractionContentViewWithQr
import com.eltalix.yanxishe.modules.course.share.view.HDCourseShareMultiNoteContentViewWithQr
import com.eltalix.yanxishe.modules.course.share.view.HDCourseShareNoteContentViewWithQr
import com.eltalix.yanxishe.modules.course.share.view.captureTopicAnswerWithQr
import com.eltalix.yanxishe.modules.course.share.view.HDShareRallaLorViewWithQr
import com.eltalix.yanxishe.modules.course.share.view.HDShareCourseCurrentTimeViewWithQr
import com.eltalix.yanxishe.modules.course.share.view.HDShareCourseGoodWordViewWithQr
import com.eltalix.yanxishe.modules.course.share.view.createShareBitmap
import com.eltalix.yanxishe.modules.course.share.view.HDShareCoursePosterView
import com.eltalix.yanxishe.modules.course.share.view.HDShareCourseScreenShotViewWithQr
import com.eltalix.yanxishe.modules.course.share.view.HDShareDiscussAiSparkViewWithQr
import com.eltalix.yanxishe.modules.course.share.view.HDSharePPTWithQRCodeView
import com.mysong.share.R
import org.json.JSONException
import org.json.JSONObject
import app.permission.imagePermissions
import app.settings2.AppPrefs
import app.common.ResourceUtils
import app.event.BusBinder
import app.event.EventReceiver
import app.event.RxBus
import io.reactivex.disposables.Disposable

/**
 * 课程分享弹窗：底部为分享渠道与更多分享方式，选中分享方式后展示对应的分享内容
 */
class HDShareCourseDialog : AbsBaseShareDialog(), BusBinder {

    /**
     * Passed unchanged as the third argument of shareBitmapWithText for picture shares.
     */
    private var otherShareParams: String? = null

    /**
     * Handed to the platform bar as its third option on every update.
     */
    private var canShareToLive = false

    /**
     * Stays null when no event JSON was passed or it failed to parse; both appendJsonProperties
     * and getPageId then fall back to adding nothing or to the activity path.
     */
    private var eventJson: JSONObject? = null

    private var courseParam: CourseShareParam? = null

    /**
     * The whole share payload; the row of share ways, the link share and the fallback title and
     * description all read from it.
     */
    internal var shareContentState: MutableState<ShareContentBean?> = mutableStateOf(null)

    /**
     * The chosen share way; null means the way list is shown, non-null means its picture is shown
     * and the way list is hidden.
     */
    internal var shareWayInfoState: MutableState<ShareWayInfo?> = mutableStateOf(null)

    /**
     * Collects the bus subscription made in initData so onDestroy can end it.
     */
    private val lifecycleComponent = BusDisposableManager()
    /**
     * Read once when the dialog is created; while false, the timestamp guide image is never drawn.
     */
    private val shareToLiveEnabled = AppPrefs.getInstance().isShareCourseVideoTimestampFirst()

    override fun initData() {
        // The keys here must match the ones newInstance writes; a missing or differently typed
        // value becomes null through the safe casts.
        shareContentState.value = arguments?.getSerializable("bundle_key_share_content") as? ShareContentBean
        shareWayInfoState.value = arguments?.getSerializable("bundle_key_share_share_way_info") as? ShareWayInfo
        courseParam = arguments?.getSerializable("bundle_key_course_param") as? CourseShareParam
        // The event JSON arrives as a string under this key and is parsed below; an empty or
        // absent string leaves eventJson null.
        val otherShareParamsJson = arguments?.getString("event_json_obj")
        otherShareParams = arguments?.getString("otherShareParamsJson")
        canShareToLive = arguments?.getBoolean("canShareToLive", false) ?: false

        if (!TextUtils.isEmpty(otherShareParamsJson)) {
            try {
                eventJson = JSONObject(otherShareParamsJson)
            } catch (e: JSONException) {
                // A malformed string is only logged, so the dialog still opens with no extra event
                // properties.
                e.printStackTrace()
            }

        }

        // Bound to lifecycleComponent through bindBus, so the subscription ends with the dialog. The chosen words
        // are written into every type-5 way, and the last matching way becomes the selected one,
        // which switches the view to its content.
        RxBus.getInstance().observeEvents(HDGoldWordCheckEvent::class.java).subscribe(object : EventReceiver<HDGoldWordCheckEvent>() {
            override fun onReceive(event: HDGoldWordCheckEvent) {
                // Does nothing if no content or no way list was passed, so the event then changes
                // no state.
                shareContentState.value?.shareWayInfos?.forEach {
                    // 好词分享
                    if (it.share_info_type == 5) {
                        it.extra_info?.setGood_words_list_str(event.goldWords)
                        shareWayInfoState.value = it
                    }
                }
            }
        }.bindComponent(this))
    }

    /**
     * Bus disposables handed in here are kept in lifecycleComponent until onDestroy disposes them
     * together.
     */
    override fun bindBus(disposable: Disposable) = lifecycleComponent.bindBus(disposable)

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops gold-word events from writing into the states of a destroyed
        // dialog.
        lifecycleComponent.dispose()
    }

    /**
     * Pairs with getGravity's BOTTOM so the dialog animates as a bottom sheet.
     */
    override fun getAnimStyle() = R.style.HDDialogBottom


    /**
     * Left empty because every listener is attached inside the Compose content from
     * onInflaterRootView.
     */
    override fun bindListener() {

    }

    override fun initView(view: View?) {

    }

    override fun bindData() {

    }

    /**
     * Returns a ComposeView instead of an inflated layout; all later UI changes come from
     * recomposition driven by the two share states and guideShownState.
     */
    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Reruns whenever the content or the chosen way changes; once a way is chosen the
                // way row is gone, so the guide flag is reset to false.
                LaunchedEffect(shareContentState.value, shareWayInfoState.value) {
                    if (shareWayInfoState.value != null) {
                        guideShownState.value = false
                    }
                }
                // Also runs on first composition with the value false, and again each time the
                // guide is drawn (true) or cleared.
                LaunchedEffect(guideShownState.value) {
                    syncShareCourseTimestampFirst()
                }
                // The Unit key makes the exposure event fire once when the content first enters
                // composition, not on each recomposition.
                LaunchedEffect(Unit) {
                    trackShareViewExposure()
                }
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = Color(shareWayInfoState.value?.bgColor() ?: 0))
                ) {
                    val (contentRef, bottomRef) = createRefs()
                    // Null when no way is chosen or the way's type has no picture view; shareTo
                    // then takes the link path.
                    val bitmapProvider = shareWayInfoState.value?.let { info ->
                        shareContent(
                            modifier = Modifier.constrainAs(contentRef) {
                                top.linkTo(parent.top)
                                bottom.linkTo(bottomRef.top)
                                // fillToConstraints lets the picture take exactly the height left
                                // between the top and the bottom bar.
                                height = Dimension.fillToConstraints
                            },
                            info = info
                        )
                    }
                    bottomView(
                        modifier = Modifier.constrainAs(bottomRef) {
                            bottom.linkTo(parent.bottom)
                        },
                        onShareClick = { shareMedia -> shareTo(shareMedia, bitmapProvider?.invoke()) }
                    )
                }
            }
        }
    }

    private fun shareTo(shareMedia: SHARE_MEDIA, bitmap: Bitmap?) {
        // A null bitmap always takes the link path, whatever platform was clicked.
        if (bitmap == null) {
            val shareContent = shareContentState.value
            if (shareWebPage(
                    shareMedia,
                    shareContent?.shareTitle,
                    shareContent?.shareDesc,
                    null,
                    shareContent?.shareInfo?.url
                )
            ) {
                // Only a share that reports success closes the dialog; on failure the user stays
                // on the panel.
                dismissAllowingStateLoss()
            }
        } else if (shareMedia == SHARE_MEDIA.SAVELOCAL) {
            // Saving does not dismiss here; the permission callback in saveImageWithPermission
            // dismisses after the image is saved.
            saveImageWithPermission(bitmap, shareMedia)
        } else if (shareBitmapWithText(shareMedia, bitmap, otherShareParams)) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * The panel pieces [OnInflaterRootViewConstraintLayout] lays out: the chosen way's share picture (laid out
     * with [modifier]) and, handed back, the bottom bar whose share takes that picture.
     */
    @Composable
    internal fun getShareContentView(modifier: Modifier, shareWayInfo: ShareWayInfo): (@Composable () -> Unit)? {
        // Renders the picture now and keeps its bitmap provider for the returned bar's click
        // handler.
        val bitmapProvider = shareContent(modifier, shareWayInfo)
        return { bottomView(onShareClick = { shareMedia -> shareTo(shareMedia, bitmapProvider?.invoke()) }) }
    }

    @Composable
    internal fun shareBottomPanel(modifier: Modifier, content: @Composable () -> Unit) {
        // A plain Box, so the content is placed exactly by the caller's modifier.
        Box(modifier) { content() }
    }

    /** The panel's bar: the picture's own bar, or one that shares the link when no picture is shown. */
    @Composable
    internal fun shareContent(special: (@Composable () -> Unit)?) {
        // A null bar means there is no picture, so the fallback bar shares with a null bitmap,
        // which shareTo turns into a link share.
        if (special != null) {
            special()
        } else {
            bottomView(onShareClick = { shareMedia -> shareTo(shareMedia, null) })
        }
    }


    /**
     * view构造
     */
    @Composable
    fun bottomView(
        modifier: Modifier = Modifier,
        onShareClick: ((shareMedia: SHARE_MEDIA) -> Unit)?,
    ) {

        // The content's text wins over the way's, and only null falls through: content explain ""
        // with way explain "x" gives "", so no explain icon is shown.
        val shareExplainLetter = shareContentState.value?.shareExplain
            ?: shareWayInfoState.value?.share_explain
            ?: ""

        // remember keeps the open flag across recompositions; it starts closed each time the bar
        // first enters composition.
        val showShareExplainTipDialog = remember {
            mutableStateOf(false)
        }
        // Composed before the column so the tip dialog can open from the icon click below.
        shareExplainDialog(showShareExplainTipDialog, shareExplainLetter)

        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //分享标题、文案
            val shareTitle = shareContentState.value?.shareTitle
                ?: shareWayInfoState.value?.share_title
                ?: ""
            // Same precedence as the title, but the description is only shown inside the title
            // block, so a description with an empty title never appears.
            val shareDesc = shareContentState.value?.shareDesc
                ?: shareWayInfoState.value?.share_desc
                ?: ""
            if (shareTitle.isNotEmpty()) {
                Column(
                    modifier = Modifier.padding(start = 20.dp, bottom = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = shareTitle,
                            color = colorResource(id = R.color.HD_grey01),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        // The icon appears only with a non-empty explanation, so the tip dialog
                        // never opens with blank text.
                        if (shareExplainLetter.isNotEmpty()) {
                            Image(
                                modifier = Modifier
                                    .size(16.dp)
                                    .clickable {
                                        showShareExplainTipDialog.value = true
                                    },
                                painter = painterResource(id = R.mipmap.ic_share_explain_icon),
                                contentDescription = "分享说明"
                            )

                        }
                    }
                    if (shareDesc.isNotEmpty()) {
                        Text(
                            text = shareDesc,
                            modifier = Modifier.padding(top = 10.dp),
                            color = colorResource(id = R.color.HD_grey01),
                            fontSize = 14.sp
                        )
                    }
                }
            }

            // update runs again on recomposition, so the save-to-local option follows the chosen
            // way, and the click listener is rebuilt with the current onShareClick.
            AndroidView(
                modifier = Modifier.fillMaxWidth(),
                factory = BroadViewFactory,
                update = {
                    it.setOptions(
                        shareWayInfoState.value?.showSaveLocal() ?: false,
                        false,
                        canShareToLive
                    )
                    it.setBroadClickedListener(ShareMediaListener(onShareClick, this@HDShareCourseDialog))
                }
            )

            //分享更多方式
            if (shareWayInfoState.value == null) {
                // Reached only while no way is chosen and the content lists at least one way.
                if (!shareContentState.value?.shareWayInfos.isNullOrEmpty()) {
                    val shareTimestampFirstGuideBottom =
                        ImageBitmap.imageResource(id = R.mipmap.ic_share_video_current_timestamp_first_guide)
                    // These two sizes are used both for the Spacer and cell widths and for the
                    // guide offset, so changing one without the other misplaces the guide.
                    val startSpace = 10.dp
                    val cellWidth = 70.dp
                    // 当前时间点分享方式所在的位置，-1 表示不展示
                    var timeStampIndex = -1
                    // timeStampIndex is a plain local reset to -1 on each composition; it is set
                    // while the cells compose and read later when the row draws, so the guide sees
                    // the current position.
                    Row(
                        modifier = Modifier
                            .padding(top = 28.dp)
                            .drawWithContent {
                                // Drawing the content first puts the guide image on top of the
                                // cells.
                                drawContent()
                                if (!shareToLiveEnabled) return@drawWithContent
                                if (shareContentState.value == null) return@drawWithContent
                                if (timeStampIndex < 0) return@drawWithContent
                                // Setting the flag during draw reruns the LaunchedEffect keyed on
                                // it, which calls syncShareCourseTimestampFirst.
                                guideShownState.value = true
                                val shareWays = shareContentState.value?.shareWayInfos
                                    ?: return@drawWithContent
                                // Stops when the way list is null or empty.
                                if (shareWays.size <= 0) return@drawWithContent
                                // 引导图居中对齐在时间点分享方式的上方
                                val offsetX =
                                    startSpace.roundToPx() + cellWidth.roundToPx() * (timeStampIndex + 0.5f) - shareTimestampFirstGuideBottom.width / 2
                                // The negative y offset puts the image inside the 28dp top padding
                                // applied before this draw modifier, above the row's own area.
                                drawImage(
                                    image = shareTimestampFirstGuideBottom,
                                    srcOffset = IntOffset.Zero,
                                    dstOffset = IntOffset(offsetX.toInt(), -22.dp.roundToPx())
                                )

                            }
                            .horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Only types 1, 4, 5, 12 and 14 produce a cell; other types are skipped,
                        // though the leading Spacer still comes before index 0.
                        shareContentState.value?.shareWayInfos?.forEachIndexed { index, shareWayInfo ->
                            if (index == 0) {
                                Spacer(modifier = Modifier.padding(start = startSpace))
                            }
                            when (shareWayInfo.share_info_type) {
                                1 -> { //海报
                                    shareWay(
                                        modifier = Modifier.width(cellWidth),
                                        iconId = R.mipmap.ic_course_share_poster,
                                        shareWayName = shareWayInfo.container_text
                                    ) {
                                        // Choosing a way hides this row and shows the poster
                                        // picture in the content area.
                                        shareWayInfoState.value = shareWayInfo
                                    }
                                }
                                4 -> { //课程信息
                                    shareWay(
                                        modifier = Modifier.width(cellWidth),
                                        iconId = R.mipmap.ic_course_share_course_info,
                                        shareWayName = shareWayInfo.container_text
                                    ) {
                                        shareWayInfoState.value = shareWayInfo
                                    }
                                }
                                // Copying a link never becomes the chosen way; it tracks a "link"
                                // event, copies the URL and closes the dialog.
                                14 -> { //复制链接
                                    shareWay(
                                        modifier = Modifier.width(cellWidth),
                                        iconId = R.mipmap.ic_course_share_copy_link,
                                        shareWayName = shareWayInfo.container_text
                                    ) {
                                        // Without shareInfo the click does nothing and the dialog
                                        // stays open.
                                        shareContentState.value?.shareInfo?.let {
                                            val properties = EventProperties()
                                            properties.put("share_obj_type", getShareObjType())
                                            properties.put("page_id", getPageId())
                                            appendJsonProperties(properties, eventJson)
                                            trackShareEvent("link", properties)
                                            copyLink(it.url)
                                            dismissAllowingStateLoss()
                                        }
                                    }
                                }
                                12 -> { //当前时间点
                                    // The cell, and so the guide position, exists only when the
                                    // course parameters ask for the current-time share.
                                    if (courseParam?.showShareCurrentTimestamp == true) {
                                        // Counts only the earlier ways that drew a cell: for types
                                        // [1, 7, 4, 12] at index 3 the count is 2, so the guide
                                        // sits over the third cell.
                                        timeStampIndex = shareContentState.value?.shareWayInfos?.take(index)
                                            ?.count { it.share_info_type in setOf(1, 4, 5, 12, 14) } ?: index
                                        shareWay(
                                            modifier = Modifier.width(cellWidth),
                                            iconId = R.mipmap.ic_course_share_video_point_in_time,
                                            iconText = courseParam?.getFormatCurrentTime(),
                                            shareWayName = shareWayInfo.container_text
                                        ) {
                                            shareWayInfoState.value = shareWayInfo
                                        }
                                    }
                                }
                                5 -> { //好词分享
                                    shareWay(
                                        modifier = Modifier.width(cellWidth),
                                        iconId = R.mipmap.ic_course_share_good_word,
                                        shareWayName = shareWayInfo.container_text
                                    ) {
                                        // Opens the word chooser instead of choosing the way; the
                                        // choice comes back through the HDGoldWordCheckEvent
                                        // subscription in initData.
                                        navigateToGoldWordChooser()
                                    }
                                }
                            }
                        }
                    }
                }


            }
            Divider(
                color = colorResource(id = R.color.HD_grey04),
                modifier = Modifier.padding(top = 28.dp),
                thickness = 1.dp
            )
            // Cancelling only dismisses; no share event is tracked.
            Box(
                modifier = Modifier
                    .height(56.dp)
                    .clickable {
                        dismissAllowingStateLoss()
                    }
                    .fillMaxWidth(), contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "取消",
                    fontSize = 16.sp,
                    color = colorResource(id = R.color.HD_grey01)
                )
            }
        }
    }

    @Composable
    fun shareExplainDialog(
        openDialog: MutableState<Boolean>,
        explainTip: String
    ) {
        // The dialog exists only while the flag is true; both an outside dismissal and the confirm
        // button clear it.
        if (openDialog.value) {
            AlertDialog(
                onDismissRequest = {
                    openDialog.value = false
                },
                confirmButton = {
                    TextButton(onClick = { openDialog.value = false }) {
                        Text(text = "确定")
                    }
                },
                modifier = Modifier,
                title = {
                    Text(text = "分享说明")
                },
                text = {
                    Text(text = explainTip)
                },
            )
        }
    }

    @Composable
    private fun shareContent(
        modifier: Modifier = Modifier, info: ShareWayInfo
    ): (() -> Bitmap?)? {
        // Box is an inline composable, so the assignment below has run by the time this value is
        // returned.
        var shareContentView: (() -> Bitmap?)? = null
        Box(
            modifier = if (info.share_info_type != 1) {
                modifier
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 8.dp)
            } else {
                modifier
            },
            contentAlignment = Alignment.Center
        ) {
            // Each view both draws its picture and returns a provider that yields it as a Bitmap
            // for sharing.
            shareContentView = when (info.share_info_type) {
                1 -> //海报分享
                    HDShareCoursePosterView(Modifier.fillMaxWidth(), info)
                4 -> //课程信息
                    createShareBitmap(Modifier, info)
                5 -> //好词分享
                    HDShareCourseGoodWordViewWithQr(Modifier.fillMaxWidth(), info)
                6 -> //好评分享
                    HDShareRallaLorViewWithQr(Modifier.fillMaxWidth(), info)
                7 -> //互动
                    HDCourseShareInteractionContentViewWithQr(Modifier.fillMaxWidth(), info)
                8 -> //话题回答
                    captureTopicAnswerWithQr(Modifier.fillMaxWidth(), info)
                9 -> //笔记
                    HDCourseShareNoteContentViewWithQr(Modifier.fillMaxWidth(), info)
                11 -> //多个笔记
                    HDCourseShareMultiNoteContentViewWithQr(Modifier.fillMaxWidth(), info)
                // The current-time and screenshot pictures also need the course parameters: the
                // whole object for one, the saved snapshot path for the other.
                12 -> //当前时间点
                    HDShareCourseCurrentTimeViewWithQr(Modifier, info, courseParam)
                13 -> //截屏
                    HDShareCourseScreenShotViewWithQr(Modifier, info, courseParam?.snapShotBitmapPath)
                15 -> //AI分享
                    HDShareDiscussAiSparkViewWithQr(Modifier.fillMaxWidth(), info)
                16 -> //PPT带二维码
                    HDSharePPTWithQRCodeView(Modifier.fillMaxWidth(), info, courseParam?.extraParam)
                else -> null
            }
        }
        // Null for any unlisted type, which makes the bar share the link instead.
        return shareContentView
    }

    override fun getCourseId(): String? {
        return courseParam?.courseId
    }

    override fun getShareId(): String? {
        return when {
            // A chosen way's share_id is used even when it is null; the content's id is used only
            // when no way is chosen.
            shareWayInfoState.value != null -> shareWayInfoState.value?.share_id
            shareContentState.value != null -> shareContentState.value?.shareId
            else -> null
        }
    }

    fun getShareObjType(): String? {
        return when {
            // With no way chosen, the object type is the course link label.
            shareWayInfoState.value != null -> shareWayInfoState.value?.contentTypeName
            shareContentState.value != null -> "课程链接"
            else -> null
        }
    }

    override fun getVideoId(): String? {
        return courseParam?.videoId
    }

    @Composable
    private fun shareWay(
        modifier: Modifier = Modifier,
        @DrawableRes iconId: Int,
        iconText: String? = null,
        shareWayName: String? = null,
        onClick: () -> Unit
    ) {
        // Remembered so the same interaction source survives recomposition; with indication null
        // the cell shows no ripple on press.
        val interactionSource = remember { MutableInteractionSource() }
        Column(
            modifier = modifier.clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                onClick()
            },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .height(50.dp)
            ) {
                Image(
                    painter = painterResource(id = iconId),
                    contentDescription = shareWayName,
                    modifier = Modifier
                        .width(50.dp)
                        .height(50.dp)
                )
                // The overlay text, such as the formatted current time, sits at the bottom of the
                // 50dp icon on a translucent black background, limited to one line.
                if (iconText != null) {
                    Text(
                        modifier = Modifier
                            .background(
                                color = Color(0x99000000),
                                shape = RoundedCornerShape(2.dp)
                            )
                            .padding(horizontal = 2.dp)
                            .align(alignment = Alignment.BottomCenter),
                        text = iconText,
                        fontSize = 10.sp,
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = LocalTextStyle.current.merge(
                            TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                        )
                    )
                }
            }
            // A null name shows as empty text, but the cell keeps its width.
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = shareWayName ?: "",
                color = colorResource(id = R.color.HD_grey02),
                fontSize = 12.sp
            )
        }
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        // A tap outside the sheet closes it, like the cancel row.
        return true
    }

    private fun navigateToGoldWordChooser() {
        // Does nothing without course parameters, since the chooser needs the course id.
        courseParam?.let {
            ARouter.getInstance().build("/course/choose/golden/words").with(
                Bundle().apply {
                    putString("extra_course_id", it.courseId)
                    putInt("EXTRA_KEY_FROM_PAGE", 1)
                }
            ).navigation(context)
        }
    }

    companion object {
        fun newInstance(
            content: ShareContentBean?,
            shareWay: ShareWayInfo?,
            param: CourseShareParam?,
            otherParams: String?,
            flag: Boolean,
            eventJson: JSONObject?
        ): HDShareCourseDialog? {
            // The keys written here are the ones initData reads; the event JSON is stored as a
            // string and only when one is given.
            val dialog = HDShareCourseDialog()
            val arguments = Bundle()
            arguments.putSerializable("bundle_key_share_content", content)
            arguments.putSerializable("bundle_key_share_share_way_info", shareWay)
            arguments.putSerializable("bundle_key_course_param", param)
            arguments.putBoolean("canShareToLive", flag)
            arguments.putString("otherShareParamsJson", otherParams)
            eventJson?.let {
                arguments.putString("event_json_obj", it.toString())
            }

            dialog.arguments = arguments
            return dialog
        }

        /** The step after a share went out, under the name [ShareMediaClickHandler] calls. */
        fun performShare(dialog: HDShareCourseDialog, shareMedia: SHARE_MEDIA) = dialog.trackShareAction(shareMedia)

        /** The event JSON handed in, under the name [trackShareViewExposure] reads it by. */
        fun getEventJsonObj(dialog: HDShareCourseDialog) = dialog.eventJson
    }

    /**
     * Set to true when the timestamp guide is drawn and reset to false once a way is chosen; each
     * change reruns syncShareCourseTimestampFirst.
     */
    internal val guideShownState = mutableStateOf(false)

    private fun saveImageWithPermission(sharedBitmap: Bitmap?, shareMedia: SHARE_MEDIA) {
        // Without an attached activity nothing happens and the dialog stays open.
        activity?.let { fragmentActivity ->
            PermissionBuilderFactory
                .forActivity(fragmentActivity)
                .permissions(imagePermissions)
                .enableSettingsGuide()
                .rationale(ResourceUtils.getString2(R.string.template_permission_storage_tip), true)
                .request { allSuccess, _, _ ->
                    if (allSuccess) {
                        // Saving, tracking and dismissing run only after every requested image
                        // permission is granted.
                        saveBitmapLocal(sharedBitmap)
                        trackShareAction(shareMedia)
                        dismissAllowingStateLoss()
                    } else {
                        // On denial only a warning toast is shown, so the user can try saving
                        // again.
                        ToastUtils.showShortStatus(
                            "存储权限获取失败，无法保存图片",
                            ToastUtils.ToastStatus.WARNING
                        )
                    }
                }
        }
    }

    /** The share steps under the names [ShareMediaClickHandler] calls; each shares and answers whether it went out. */
    internal fun canShareToPlatform(shareMedia: SHARE_MEDIA, title: String?, content: String?, thumb: String?, url: String?) =
        shareWebPage(shareMedia, title, content, thumb, url)

    /**
     * Used by the picture share path; passes this dialog's extra parameters through the third
     * argument.
     */
    internal fun canShareToMedia(shareMedia: SHARE_MEDIA, bitmap: Bitmap?, shareTo: String?) =
        shareBitmapWithText(shareMedia, bitmap, shareTo)

    internal fun startSaveImage(bitmap: Bitmap?, shareMedia: SHARE_MEDIA) = saveImageWithPermission(bitmap, shareMedia)

    internal fun getOtherShareParams() = otherShareParams

    /** The course's sku mode from the share parameters, for the exposure event. */
    internal val sku_mode2: String? get() = courseParam?.skuMode

    /**
     * Builds the same properties as the copy-link event, but the action name comes from the chosen
     * platform.
     */
    private fun trackShareAction(shareMedia: SHARE_MEDIA) {
        val properties = EventProperties().also {
            it.put("share_obj_type", getShareObjType())
            it.put("page_id", getPageId())
            // The event JSON's keys are added after the two fixed keys.
            appendJsonProperties(it, eventJson)
        }
        trackShareEvent(SHARE_MEDIA.getActionTypeName(shareMedia), properties)
    }

    fun appendJsonProperties(properties: EventProperties?, jsonObject: JSONObject?) {
        // A null property set or JSON is skipped quietly.
        if (properties == null || jsonObject == null) return
        try {
            for (key in jsonObject.keys()) {
                if (key != null) {
                    // Values are read as strings; an exception ends the loop, so keys added before
                    // it stay and the rest are left out.
                    properties.put(key, jsonObject.getString(key))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getPageId(): String? {
        // A missing or empty page_id in the event JSON gives ""; a null eventJson also gives "".
        var pageId = eventJson?.optString("page_id", "") ?: ""
        if (TextUtils.isEmpty(pageId) && activity is AbsBaseActivity) {
            // Falls back to the hosting activity's router path, and keeps "" when the host is not
            // an AbsBaseActivity.
            pageId = (activity as? AbsBaseActivity)?.routerPath ?: ""
        }
        return pageId
    }

}
