/*
 * Renders one AI-generated rich-text summary card in the chat list inside a ComposeView, with
 * like, dislike and share buttons underneath. setData or setPayloadData copies a Chat into Compose
 * state fields, and because content() reads those fields, changing them recomposes the card. The
 * rich text goes through a column capped at 180dp that reports overflow back into mShowMore, which
 * draws a bottom fade and shows the "全部" link. Thumb clicks go through the activity-scoped
 * CourseDetailViewModel and then re-read counts from the same Chat object, while share and save
 * report an analytics event before opening the course share sheet.
 */
package com.eltalix.yanxishe.modules.chat.viewholder

import android.view.View
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.chat.entity.Chat
import com.eltalix.yanxishe.modules.chat.widget.RichTextStyle
import com.eltalix.yanxishe.modules.chat.widget.AIGenRichTextItem
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.course.live.CourseDetailViewModel
import com.eltalix.yanxishe.modules.course.share.CourseShareManager
import com.eltalix.yanxishe.modules.share.entity.ShareContentRichText
import com.eltalix.yanxishe.course.R
import callback.DataCallback
import app.chat2.ChatListener
import app.common.ScreenUtils
import analytics.ElementTrack
import org.json.JSONObject

/**
 * The view passed in must be a ComposeView, because initView casts it while the constructor is
 * still running; courseDetail supplies the course id added to the share extras.
 */
class AIRichTextHolder(val view: View,
                       val courseDetail: CourseDetail,
                       var callBack: ChatListener) : BaseChatViewHolder(view), DataCallback<Chat> {
    /**
     * Set in initView only when the context is a FragmentActivity; while it is null, thumb clicks
     * skip the view model and only re-sync state from mChat.
     */
    private var mCourseDetailViewModel: CourseDetailViewModel? = null
    private var mChat: Chat? = null
    /**
     * Written by AIRichBasicColumn on every measure and placement pass; true when the rich text is
     * taller than the 180dp cap, which turns on the white fade and the "全部" link.
     */
    var mShowMore by mutableStateOf(false)

    private var mThumbUpNumber by mutableIntStateOf(0)
    private var mThumbDownNumber by mutableIntStateOf(0)
    /**
     * The buttons treat 1 as liked and 3 as disliked; any other value, including the 0 used when
     * the chat has no thumb data, shows both as unchecked.
     */
    private var thumbStatus by mutableIntStateOf(0)

    /**
     * Hands the requested code and the current chat to the view model, then copies counts and
     * status back from mChat, so the Compose state matches whatever the chat holds after the call.
     */
    private fun thumbAction(status: Int) {
        mCourseDetailViewModel?.updateThumb(status, mChat)
        mThumbUpNumber = mChat?.thumb_up_data?.thumb_up_num ?: 0
        mThumbDownNumber = mChat?.thumb_up_data?.thumb_down_num ?: 0
        thumbStatus = mChat?.thumb_up_data?.thumb_status ?: 0
    }

    @Composable
    fun bottomView(modifier: Modifier) {
        // The like and dislike handlers block switching straight from one to the other: turning a
        // button on while the opposite one is active shows a toast and returns false, so no
        // animation plays and no update is sent.
        Row(modifier = modifier
            .then(Modifier.padding(
                start = 12.dp,
                top = 12.dp,
                end = 12.dp,
                bottom = 0.dp
            )),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            //点赞
            bottomViewItem(thumbStatus == 1,
                R.mipmap.ic_live_chat_msg_praise_no,
                R.mipmap.ic_live_chat_msg_praise,
                mThumbUpNumber,
                "lottie_live_chat_msg_praise.json",
                false,
                clickAction = {
                    var ret = false
                    if (it && thumbStatus == 3) {
                        ToastUtils.i("已点踩，不可点赞")
                    } else {
                        // it is the checked state being requested: true sends 1 to like and false
                        // sends 2 to undo the like. This local shadows the thumbStatus field.
                        val thumbStatus = if (it) 1 else 2
                        thumbAction(thumbStatus)
                        ret = true
                    }
                    return@bottomViewItem ret
                })

            //点踩
            bottomViewItem(thumbStatus == 3,
                R.mipmap.ic_live_chat_msg_tread_no,
                R.mipmap.ic_live_chat_msg_tread,
                mThumbDownNumber,
                "lottie_live_chat_msg_praise.json",
                true,
                clickAction = {
                    var ret = false
                    if (it && thumbStatus == 1) {
                        ToastUtils.i("已点赞，不可点踩")
                    } else {
                        // Same scheme for dislike: true sends 3 to turn it on and false sends 4 to
                        // turn it off.
                        val thumbStatus = if (it) 3 else 4
                        thumbAction(thumbStatus)
                        ret = true
                    }
                    return@bottomViewItem ret
                })

            //分享
            bottomViewItem(false,
                R.mipmap.ic_live_aicontent_ic_share,
                R.mipmap.ic_live_aicontent_ic_share,
                0,
                null,
                false,
                clickAction = { share(mChat); return@bottomViewItem true })
        }
    }

    /**
     * Draws one icon with an optional count. clickAction receives the state the user is asking
     * for, the negation of isCheck, and returns whether it was accepted. Only an accepted click
     * that turns the item on starts the Lottie animation, so unchecking never animates.
     */
    @Composable
    fun bottomViewItem(isCheck: Boolean,
                       @DrawableRes noCheckIcon: Int,
                       @DrawableRes checkedIcon: Int,
                       num: Int,
                       lottieAsset: String? = null,
                       isRotate: Boolean = false,
                       clickAction: ((Boolean) -> Boolean)?) {
        val playAnim = remember {
            mutableStateOf(false)
        }
        Row(modifier = Modifier
            .padding(
                start = 0.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 0.dp
            )
            .clickable {
                val needPlayAnim = !isCheck
                run {
                    var ret = false
                    clickAction?.run {
                        ret = this(!isCheck)
                    }
                    if (ret && needPlayAnim) {
                        playAnim.value = true
                    }
                }
            }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The static image shows whenever there is no animation asset or no animation is
            // playing. The share item passes no asset, so it always shows its image.
            if (lottieAsset.isNullOrEmpty() || playAnim.value.not()) {
                Image(painter = painterResource(if (isCheck) checkedIcon else noCheckIcon),
                    contentDescription = "",
                    modifier = Modifier
                        .size(26.dp))
            } else {
                val composition by rememberLottieComposition(
                    spec = LottieCompositionSpec.Asset(
                        lottieAsset
                    ))
                val progress by animateLottieCompositionAsState(
                    composition = composition
                )
                // isRotate mirrors the animation vertically, which lets the dislike button reuse
                // the like animation asset.
                LottieAnimation(composition = composition,
                    modifier = Modifier
                        .scale(1f, if (isRotate) -1f else 1f)
                        .height(26.dp)
                        .width(26.dp)
                )
                // Once playback reaches the end, the flag resets and the next composition returns
                // to the static icon, which is in its checked form if the action took effect.
                if (progress == 1f){
                    playAnim.value = false
                }
            }
            // A count of zero or less is hidden, so an item nobody has used shows only its icon.
            if (num > 0) {
                Text(text = num.toString(),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = Color(0xFF666666),
                    fontSize = 16.sp)
            }
        }
    }

    /**
     * Wraps the rich text items in a column limited to 180dp and clipped, so taller content is cut
     * off instead of making the card taller. The draw step sits before the padding, so the
     * background spans the full width while the text is inset by 12dp on each side.
     */
    @Composable
    fun chatAIGenView(richText: List<ShareContentRichText>, modifier: Modifier) {
        AIRichBasicColumn(modifier = modifier
            .then(
                Modifier
                    .fillMaxWidth()
                    .heightIn(max = 180.dp)
                    .clipToBounds()
                    .drawWithContent {
                        val w = 6.dp.toPx()
                        val w2 = 1.dp.toPx()
                        // The gradient covers at most the top 72dp of the card. If 72dp comes to
                        // 216px, a 300px-tall card gets a 216px gradient and a 100px card gets a
                        // 100px one. It is inset by 1dp and drawn before the content, so the text
                        // stays on top.
                        val gHeight = size.height.toInt()
                        val h =
                            if (gHeight > ScreenUtils.getInstance().dp2px(72f)) ScreenUtils.getInstance()
                                .dp2px(72f) else gHeight
                        drawRoundRect(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color(0xFFFFF1E5),
                                    Color(0xFFFFFFFF)
                                ), startY = w2, endY = h.toFloat()
                            ),
                            topLeft = Offset(w2, w2),
                            cornerRadius = CornerRadius(w),
                            size = Size(size.width - 2 * w2, h.toFloat() - w2),
                        )

                        this.drawContent()

                        // Drawn after the content, so when the text is cut off its last 50dp fades
                        // into white.
                        if (mShowMore) {
                            val w6 = 50.dp.toPx()
                            drawRoundRect(
                                brush = Brush.verticalGradient(
                                    listOf(
                                        Color(0x00FFFFFF),
                                        Color(0xFFFFFFFF)
                                    ),
                                    startY = size.height - w6, endY = size.height
                                ),
                                topLeft = Offset(0f, size.height - w6),
                                size = Size(size.width, w6),
                                cornerRadius = CornerRadius(8.dp.toPx()),
                            )
                        }
                    })
            .then(Modifier.padding(
                start = 12.dp,
                top = 0.dp,
                end = 12.dp,
                bottom = 0.dp
            )),
            showMoreResult = {
                mShowMore = it
            }) {
            // Every item is drawn with the same fixed style.
            richText.forEach {
                AIGenRichTextItem(data = it,
                    style = RichTextStyle(
                        contentPaddingStart = 16.sp,
                        lineSpacing = 22.sp,
                        quoteSize = 14.sp,
                        quoteLineSpacing = 24.sp,

                        ulPaddingStart = 8.dp,
                        ulSize = 20.sp,
                        ulLineSpacing = 26.sp,
                        ulPaddingEnd = 8.dp,

                        olSize = 14.sp,
                        olLineSpacing = 24.sp))
            }
        }
    }

    /**
     * Each child is measured against the full incoming constraints, not the space left after the
     * earlier children. With a maxHeight of 540px and children of 200, 250 and 150px, the total is
     * 600, so the layout is 540px tall, showMore is true, and the children are placed at 0, 200
     * and 450. A fourth child would start at 600, past the limit, and is not placed. The child
     * that crosses the limit is still placed and gets cut by the caller's clipToBounds.
     */
    @Composable
    private fun AIRichBasicColumn(modifier: Modifier,
                                  showMoreResult: (Boolean) -> Unit,
                                  content: @Composable () -> Unit) {
        // Stacks children vertically and reports whether they overflow the max height
        Layout(content = content,
            modifier = modifier) { measurables, constraints ->
            val placeables = measurables.map { m ->
                m.measure(constraints)
            }
            var showMore = false
            var totalHeight = 0
            placeables.forEach {
                totalHeight += it.height
            }
            if (totalHeight > constraints.maxHeight) {
                totalHeight = constraints.maxHeight
                showMore = true
            }
            // The result is reported in both the measure pass and the placement pass, and each
            // call writes mShowMore, which the fade and the "全部" link both read.
            showMoreResult(showMore)
            layout(constraints.maxWidth, totalHeight) {
                var yPosition = 0
                placeables.forEach { p ->
                    if (yPosition <= constraints.maxHeight) {
                        p.placeRelative(0, yPosition)
                        yPosition += p.height
                    }
                }
                showMoreResult(showMore)
            }
        }
    }

    /**
     * Only reports an analytics event labelled as a collect action; unlike save and share, it
     * opens nothing.
     */
    fun collect(chat: Chat?) {
        //events
        val contentNo = chat?.data?.content_no
        getBaseEvent().run {
            put("element_name", "收藏")
            put("card_type", "主课堂AI助手总结")
            put("content_no", contentNo)
            ElementTrack.report(this)
        }
    }

    /**
     * Same event shape as share but labelled as a save. Tapping the "全部" link calls this, so that
     * link opens the share sheet.
     */
    fun save(chat: Chat?) {
        //events
        val contentNo = chat?.data?.content_no
        getBaseEvent().run {
            put("element_name", "保存")
            put("card_type", "主课堂AI助手总结")
            put("content_no", contentNo)
            ElementTrack.report(this)
        }
        openShare(chat?.data?.other_share_params, contentNo)
    }

    /**
     * Called from the share button; reports the event, then opens the share sheet with the chat's
     * share parameters.
     */
    fun share(chat: Chat?) {
        //events
        val contentNo = chat?.data?.content_no
        getBaseEvent().run {
            put("element_name", "分享")
            put("card_type", "主课堂AI助手总结")
            put("content_no", contentNo)
            ElementTrack.report(this)
        }
        openShare(chat?.data?.other_share_params, contentNo)
    }

    @Composable
    fun content() {
        // Nothing is composed when the chat or its content list is missing. When the list is
        // present, the items come from mListShareContentRichText, so a new list from setData
        // recomposes the card.
        val contentList = mChat?.data?.content_list ?: return
        val modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color(0xFFFFFFFF), RoundedCornerShape(8.dp))
            .then(Modifier.padding(
                start = 0.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = 8.dp
            ))
        ConstraintLayout(modifier = modifier) {
            val (richRef, moreRef, bottomRef) = createRefs()
            chatAIGenView(
                mListShareContentRichText.value,
                Modifier.constrainAs(richRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)

                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                })
            Text("全部", fontSize = 16.sp,
                color = Color(0xFFFF7801),
                textAlign = TextAlign.Center, modifier = Modifier
                    .padding(top = 50.dp)
                    .constrainAs(moreRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // The link's box starts 50dp above the bottom of the rich text and pads
                        // its top by 50dp. The box therefore overlaps the fade, while the text
                        // itself begins at the card's bottom edge.
                        top.linkTo(richRef.bottom, (-50).dp)

                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent

                        // Gone unless the column overflowed. The bottom row is linked under this
                        // reference, so its position depends on whether the link is visible.
                        visibility = if (mShowMore) {
                            Visibility.Visible
                        } else {
                            Visibility.Gone
                        }
                    }
                    .clickable {
                        save(mChat)
                    })
            bottomView(
                Modifier.constrainAs(bottomRef) {
                    start.linkTo(parent.start)
                    top.linkTo(moreRef.bottom)

                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                })
        }
    }

    /**
     * Runs from the init block during construction. The view model is scoped to the hosting
     * activity, so every holder in that activity shares one instance.
     */
    override fun initView() {
        val activity = mContext as? FragmentActivity
        activity?.run {
            mCourseDetailViewModel = ViewModelProvider(this)[CourseDetailViewModel::class.java]
        }
        (view as ComposeView).setContent {
            content()
        }
    }

    /**
     * Declared above the init block, so it already holds a list when initView hands content() to
     * the ComposeView.
     */
    private var mListShareContentRichText = mutableStateOf<List<ShareContentRichText>>(ArrayList())

    init {
        initView()
    }

    /**
     * Full bind: refreshes the thumb state and replaces the rich text list with a fresh copy. A
     * null or empty content list leaves an empty list. Assigning a new list object to the state is
     * what triggers recomposition.
     */
    override fun setData(chat: Chat) {
        mChat = chat
        mThumbUpNumber = chat.thumb_up_data?.thumb_up_num ?: 0
        mThumbDownNumber = chat.thumb_up_data?.thumb_down_num ?: 0
        thumbStatus = chat.thumb_up_data?.thumb_status ?: 0
        val list = ArrayList<ShareContentRichText>()
        chat.data?.content_list?.run {
            if (isEmpty()) {
                return@run
            }
            list.addAll(chat.data!!.content_list)
        }
        mListShareContentRichText.value = list
    }


    /**
     * Builds the extra JSON for the share call, with page_id set only when the context is an
     * AbsBaseActivity. With org.json, putting a null contentNo removes the key instead of storing
     * a null.
     */
    fun openShare(otherShareParams: String?, contentNo: String?) {
        val extraJson = JSONObject()
        if (mContext is AbsBaseActivity) {
            val activity = mContext as AbsBaseActivity
            extraJson.put("page_id", activity.routerPath)
        }
        extraJson.put("content_no", contentNo)
        courseDetail?.let {
            extraJson.put("course_id", it.getCourseId())
        }
        extraJson.put("content_type", "主课堂AI助手总结")
        CourseShareManager.getInstance()
            .shareCourseBasic(
                WidgetBinder.findActivity(mContext),
                null,
                null,
                null,
                otherShareParams,
                extraJson)
    }

    /**
     * Partial bind that updates only the chat reference and the thumb state. The rich text list
     * stays as setData last set it, so content changes still need setData.
     */
    fun setPayloadData(chat: Chat) {
        mChat = chat
        mThumbUpNumber = chat.thumb_up_data?.thumb_up_num ?: 0
        mThumbDownNumber = chat.thumb_up_data?.thumb_down_num ?: 0
        thumbStatus = chat.thumb_up_data?.thumb_status ?: 0
    }

}
