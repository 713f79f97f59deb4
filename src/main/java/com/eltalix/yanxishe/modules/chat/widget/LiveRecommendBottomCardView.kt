package com.eltalix.yanxishe.modules.chat.widget

import account.AccountManager
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.ViewTreeLifecycleOwner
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

class LiveRecommendBottomCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    private var mContext: Context = context

    /**
     * Compose state, so Content recomposes whenever the card data changes; null draws nothing.
     */
    private val cardState = mutableStateOf<BottomCardNetData?>(null)
    private var bottomCardData
        get() = cardState.value
        set(value) {
            cardState.value = value
        }

    private val mApiLazy = lazy { HttpRestManager.getInstance().createService(CourseApi::class.java) }
    private val mApi by mApiLazy

    private var visibilityCallback: ((Boolean) -> Unit)? = null

    @Composable
    override fun Content() {
        val data = bottomCardData
        if (data != null) {
            showLiveRecommendBottomCardUi(data, {
                orderCourse(it)
            }, {
                collectCourse(it)
            }, {
                // Clearing the data keeps Content empty even if the view is made visible again.
                bottomCardData = null
                this.visibility = View.GONE
                visibilityCallback?.invoke(false)
            })
        }
    }

    fun collectCourse(courseId: String?) {
        bottomCardData = bottomCardData?.copy(collectState = 1)
        val post = CourseVideoCollectPost()
        post.course_id = courseId
        post.is_cancel = "0"
        post.sku_mode = bottomCardData?.sku_mode
        post.company_id = AccountManager.getInstance().skuQuota
        bottomCardData = bottomCardData?.copy(collectState = 1)
        // With no lifecycle owner in the view tree (e.g. the view is not attached), nothing is
        // launched: no request is sent and the card stays shown, though collectState is already 1.
        ViewTreeLifecycleOwner.get(this)?.lifecycleScope?.launch {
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
        // A null card or an empty course_id returns before any request, with visibility untouched.
        if (data?.course_id.isNullOrEmpty()) return
        ViewTreeLifecycleOwner.get(this)?.lifecycleScope?.launch {
            val response = apiCall { mApi.getCourseDetailBasic(data?.course_id) }
            // On a failed response, visibility and the callback are left unchanged.
            if (response is ApiResponse.Success) {
                if (response.data != null) {
                    // Stamping the current time gives each load a distinct cardId, even when the
                    // same course is loaded twice.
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
        // The order state is set before the request, and the card is hidden 200 ms later whatever
        // the order result.
        bottomCardData = bottomCardData?.copy(orderState = 1)
        LiveOrderHelper.requestOrderByCourse(courseId, "course_page", object : LiveOrderHelper.OrderCallback {
            override fun onOrder(data: LiveOrder) {
            }

            override fun onError() {
            }
        })
        ViewTreeLifecycleOwner.get(this)?.lifecycleScope?.launch {
            delay(200)
            this@LiveRecommendBottomCardView.visibility = View.GONE
            visibilityCallback?.invoke(false)
        }
    }

    fun setVisibilityCallBack(callback: (Boolean) -> Unit) {
        this.visibilityCallback = callback
    }
}
