/*
 * Shows a Compose-drawn bottom card recommending one course, and notifies the host when the card
 * appears or hides. loadData fetches course details and stores them in Compose state, which makes
 * Content draw the card. The card's buttons either reserve a live course or collect a playback
 * course. Each button first marks the card's state, then starts the request and hides the view
 * after 200 ms. The card also hides itself after 8 seconds or when its close icon is tapped, and
 * every show or hide is reported through visibilityCallback.
 */
package com.eltalix.yanxishe.modules.chat.widget

import account.AccountManager
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.course.api.CourseApi
import app.http.HttpRestManager
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.chat.entity.Chat
import com.eltalix.yanxishe.modules.chat.entity.net.BottomCardNetData
import com.eltalix.yanxishe.modules.course.entity.post.CourseVideoCollectPost
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder
import com.eltalix.yanxishe.tools.LiveOrderHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.course.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

class LiveRecommendBottomCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    private var mContext: Context = context

    /**
     * Holds the card being shown. Because it is Compose state, any write here, including the
     * optimistic copies in collectCourse and orderCourse, recomposes Content.
     */
    private val cardState = mutableStateOf<BottomCardNetData?>(null)
    private var bottomCardData
        get() = cardState.value
        set(value) {
            cardState.value = value
        }

    /**
     * The CourseApi service is created on the first request, not when the view is built.
     */
    private val mApiLazy = lazy { HttpRestManager.getInstance().createService(CourseApi::class.java) }
    private val mApi by mApiLazy

    /**
     * Only one listener is kept. It gets true when loadData shows the card and false on every hide
     * path: the timer, the close icon, collect, order and an empty response.
     */
    private var visibilityCallback: ((Boolean) -> Unit)? = null

    @Composable
    override fun Content() {
        // Reading the state here subscribes Content to it. While it is null nothing is drawn, so
        // clearing it removes the card and disposes its 8-second timer.
        val data = bottomCardData
        if (data != null) {
            showLiveRecommendBottomCardUi(data, {
                orderCourse(it)
            }, {
                collectCourse(it)
            }, {
                // The timer and the close icon clear the data as well as hiding the view. The
                // collect and order paths only hide the view and keep the data.
                bottomCardData = null
                this.visibility = View.GONE
                visibilityCallback?.invoke(false)
            })
        }
    }

    fun collectCourse(courseId: String?) {
        // Marks the card as collected before the request is sent, so the button switches to its
        // collected look on the next recomposition.
        bottomCardData = bottomCardData?.copy(is_collect = 1)
        val post = CourseVideoCollectPost()
        post.course_id = courseId
        post.is_cancel = "0"
        post.sku_mode = bottomCardData?.sku_mode
        post.company_id = AccountManager.getInstance().skuQuota
        bottomCardData = bottomCardData?.copy(is_collect = 1)
        // With no lifecycle owner in the view tree (e.g. the view is not attached), nothing is
        // launched: no request is sent and the card stays shown, though is_collect is already 1.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // The request and the hide run as sibling coroutines, so the card hides after 200 ms
            // whether or not the request has finished.
            launch {
                val collect = apiCall { mApi.collectCourseVideo(post) } is ApiResponse.Success
            }
            // Hide the card shortly after collecting
            launch {
                delay(200)
                this@LiveRecommendBottomCardView.visibility = View.GONE
                visibilityCallback?.invoke(false)
            }
        }
    }

    fun loadData(data: Chat.BottomCardData?) {
        // Returns when data is null or its course_id is null or empty, leaving the current card
        // and visibility as they are.
        if (data?.course_id.isNullOrEmpty()) return
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val response = apiCall { mApi.getCourseDetailBasic(data?.course_id) }
            // A response that is not ApiResponse.Success changes nothing: the card keeps its
            // previous data and visibility.
            if (response is ApiResponse.Success) {
                if (response.data != null) {
                    // A fresh timestamp is the key of the 8-second DisposableEffect, so each load
                    // restarts the timer, even a reload of the same course.
                    response.data?.cardId = System.currentTimeMillis().toString()
                    bottomCardData = response.data
                    this@LiveRecommendBottomCardView.visibility = View.VISIBLE
                    visibilityCallback?.invoke(true)
                } else {
                    this@LiveRecommendBottomCardView.visibility = View.GONE
                    visibilityCallback?.invoke(false)
                }
            }
        }
    }

    fun orderCourse(courseId: String?) {
        // Marks the card as reserved before the request. The helper's onOrder and onError
        // callbacks do not touch the card state.
        bottomCardData = bottomCardData?.copy(current_user_reservation_is = 1)
        LiveOrderHelper.requestOrderByCourse(courseId, "course_page", object : LiveOrderHelper.OrderCallback {
            override fun onOrder(data: LiveOrder) {
            }

            override fun onError() {
            }
        })
        // Hides the view 200 ms after the tap, without waiting for the reservation request.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            delay(200)
            this@LiveRecommendBottomCardView.visibility = View.GONE
            visibilityCallback?.invoke(false)
        }
    }

    /**
     * Replaces any earlier callback.
     */
    fun setVisibilityCallBack(callback: (Boolean) -> Unit) {
        this.visibilityCallback = callback
    }
}

/**
 * 直播推荐底部卡片Compose组件
 */

/**
 * 直播推荐底部卡片，展示 8 秒后自动隐藏
 * 
 * @param data 直播课程卡片数据
 * @param onOrderClick 预约按钮点击事件回调
 * @param onCollectClick 收藏按钮点击事件回调
 * @param onHideCallback 隐藏卡片回调
 */
@Composable
private fun showLiveRecommendBottomCardUi(
    data: BottomCardNetData, 
    onOrderClick: ((cookieId: String?) -> Unit)? = null,
    onCollectClick: ((cookieId: String?) -> Unit)? = null,
    onHideCallback: (() -> Unit)? = null,
) {
    // This scope is tied to the composition, so the hide job is cancelled with it if the card
    // leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // A holder that survives recomposition. The timer effect and both button handlers share it so
    // a tap can cancel the pending auto-hide.
    val delayHideJobRef = remember { Ref.ObjectRef<Job?>() }
    // Keyed on cardId: when a new card is loaded, the old timer is cancelled in onDispose and a
    // new 8-second one starts. When the data is cleared the effect is disposed and the timer is
    // cancelled.
    DisposableEffect(data.cardId) {
        delayHideJobRef.element = coroutineScope.launch {
            delay(8000)
            onHideCallback?.invoke()
        }
        onDispose {
            delayHideJobRef.element?.let { job ->
                if (job.isActive) {
                    job.cancel()
                }
            }
            delayHideJobRef.element = null
        }
    }

    // The empty clickable with no indication takes taps on the card background, so they do not
    // pass through to whatever lies under the card.
    Box(
        modifier = Modifier
            .padding(
                horizontal = 12.dp,
                vertical = 4.dp
            )
            .wrapContentHeight()
            .fillMaxWidth()
            .background(
                color = Color(0xFFFFFFFF),
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() }
            ){

            }
    ) {
        // After a button fires, the 8-second timer is cancelled because the view hides itself 200
        // ms later. The holder is cleared so onDispose finds no job.
        pageItem(
            data = data,
            onOrderClick = {
                onOrderClick?.invoke(data.course_id)
                delayHideJobRef.element?.let { job ->
                    if (job.isActive) {
                        job.cancel()
                    }
                }
                delayHideJobRef.element = null
            },
            onCollectClick = {
                onCollectClick?.invoke(data.course_id)
                delayHideJobRef.element?.let { job ->
                    if (job.isActive) {
                        job.cancel()
                    }
                }
                delayHideJobRef.element = null
            }
        )
        // The close icon sits in the card's top-end corner and shares its 8 dp rounding on that
        // side.
        Image(
            painter = painterResource(R.mipmap.ic_close_white_01),
            contentDescription = "",
            modifier = Modifier
                .size(20.dp)
                .background(
                    color = Color(0x28000000),
                    shape = RoundedCornerShape(
                        topEnd = 8.dp,
                        bottomStart = 8.dp
                    )
                )
                .align(Alignment.TopEnd)
                .clickable {
                    // Calls the same hide path as the timer. In Content this clears the data,
                    // which disposes the effect and cancels the still-running timer.
                    onHideCallback?.invoke()
                },
            contentScale = ContentScale.Inside
        )
    }

}

@Preview
@Composable
private fun previewLiveRecommendBottomCardUi() {
    // Only onHideCallback is passed, so the buttons in the preview do nothing.
    showLiveRecommendBottomCardUi(
        createSampleCardData(1),
        onHideCallback = {}
    )
}

/**
 * max only feeds the title prefix and the parity check. With 1, the title starts with "1-->" and
 * is_playback keeps its default.
 */
private fun createSampleCardData(max: Int): BottomCardNetData {
    val sampleData = BottomCardNetData(
        title = "${max}-->探寻消费“降级”时代新大陆：我看到的机会是什么？",
        teacher_names = "1周晓、吴涛、郑彤、冯宇",
        cover_image_1x2 = "https://cdn.example/cover.png"
    )

    // 偶数序号使用回放状态
    if (max % 2 == 0) {
        sampleData.is_playback = 1
    }

    return sampleData
}

/**
 * 页面内容项
 * 
 * @param data 直播课程卡片数据
 * @param onOrderClick 预约按钮点击事件回调
 * @param onCollectClick 收藏按钮点击事件回调
 */
@Composable
private fun pageItem(
    data: BottomCardNetData, 
    onOrderClick: (() -> Unit)? = null,
    onCollectClick: (() -> Unit)? = null
) {
    // The row has a fixed height of 96 dp. With 8 dp of vertical padding, the cover and text
    // column share 80 dp of height.
    Row(
        modifier = Modifier
            .height(96.dp)
            .fillMaxWidth()
            .padding(
                horizontal = 12.dp,
                vertical = 8.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // When there is no cover URL, the resource id of the default image is passed as url
        // instead of a string.
        val coverImage = data.cover_image_1x2 ?:R.mipmap.bg_eltalix_default_075
        val defaultImage = painterResource(R.mipmap.bg_eltalix_default_075)
        NetImageWithPlaceholder(
            url = coverImage,
            contentDescription = "",
            modifier = Modifier
                .fillMaxHeight()
                .width(64.dp)
                .clip(RoundedCornerShape(6.dp)),
            placeholder = defaultImage,
            contentScale = ContentScale.Crop
        )
       
        // weight(1f) gives the column all the width left after the 64 dp cover.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .padding(start = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title's weight pushes the bottom row to the column's foot. The 20 dp end padding
            // keeps the title clear of the 20 dp close icon.
            Text(
                text = data.title?:"",
                modifier = Modifier.weight(1f).fillMaxWidth().padding(end = 20.dp),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = if(data.is_playback == 1) (data.teacher_names?:"") else "${data.school_time_desc?:""} ${data.teacher_names?:""}",
                    modifier = Modifier
                        .weight(1f),
                    color = Color(0xFF666666),
                    fontSize = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,

                )
                // is_playback == 1 selects the collect button; any other value, including null,
                // selects the reserve button.
                if(data.is_playback == 1){
                    Text(
                        text = if (data.is_collect == 1) "已收藏" else "收藏",
                        modifier = Modifier.background(
                            Color(0xFFFDCD00), 
                            RoundedCornerShape(4.dp)
                        ).padding(horizontal = 12.dp, vertical = 2.dp)
                            .alpha(if (data.is_collect == 1) 0.4f else  1f)
                            .clickable {
                                // An already collected card ignores taps. The optimistic copy in
                                // collectCourse makes this guard hold as soon as the state
                                // recomposes.
                                if (data.is_collect != 1) {
                                    onCollectClick?.invoke()
                                }
                            },
                        color = Color(0xFF333333),
                        fontSize = 14.sp,
                        maxLines = 1
                    )
                }else {
                    Text(
                        text = if (data.current_user_reservation_is == 1) "已预约" else "预约",
                        modifier = Modifier.background(
                            color = Color(0xFFFDCD00),
                            shape = RoundedCornerShape(4.dp)
                        )
                            .alpha(if (data.current_user_reservation_is == 1) 0.4f else 1f)
                            .padding(horizontal = 12.dp, vertical = 2.dp)
                            .clickable {
                                // Same guard for reservations: once current_user_reservation_is is
                                // 1, taps no longer reach orderCourse, and the button is drawn at
                                // 0.4 alpha.
                                if(data.current_user_reservation_is != 1){
                                    onOrderClick?.invoke()
                                }
                            },
                        color = Color(0xFF333333),
                        fontSize = 14.sp,
                        maxLines = 1
                    )
                }
            }
        }
    }
    
}
