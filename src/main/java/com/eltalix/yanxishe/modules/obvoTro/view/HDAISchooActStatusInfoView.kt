/*
 * Shows a dynamic item's reply and like counts with a like animation, and handles taps on both.
 * bindFeedBack stores the feedback object and dynamic id, then calls updateCounts, which sets the
 * labels and the animation frame and attaches both click listeners. A reply tap opens the
 * feedback's page URL through Router. A like tap plays the animation, marks the shared feedback
 * object as liked and sends a like request in the view tree's lifecycle scope. Each tap also
 * stamps an element name onto the properties from setEventProperties and tracks the click.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import account.AccountManager
import analytics.ElementTrack
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RelativeLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.obvotro.api.ObvoTroApi
import app.http.HttpRestManager
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.ObvoTroDynamicActViewBinding
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicFeedBackInfo
import com.eltalix.yanxishe.modules.obvoTro.bean.HDDynamicLikePostData
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout
import kotlinx.coroutines.launch
import router.Router

open class HDAISchooActStatusInfoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ComponentLayout {

    lateinit var mViewBinding: ObvoTroDynamicActViewBinding

    /**
     * Holds the same object the caller passed to bindFeedBack, so setting is_thumb in onLikeClick
     * also changes the caller's copy.
     */
    private var feedBackInfo: HDAISchoolDynamicFeedBackInfo? = null
    private var dynamicId: Int? = null
    /**
     * The service is built on first use, which is the first like request.
     */
    val mObvoTroApi: ObvoTroApi by lazy{
        HttpRestManager.getInstance().createService(ObvoTroApi::class.java)
    }

    /**
     * The same properties object is changed on every tap, so element_name holds whichever button
     * was tapped last.
     */
    var mProperties:EventProperties? = null

    init {
        initLayout(context, this)
    }

    fun setEventProperties(eventProperties: EventProperties?) {
        this.mProperties = eventProperties
    }

    override fun getLayoutResId(): Int {
        return R.layout.ai_school_dynamic_act_view
    }

    override fun bindContext(context: Context?) {
        gravity = Gravity.CENTER_VERTICAL
        mViewBinding = ObvoTroDynamicActViewBinding.bind(this)
        mViewBinding.helloAnimation.setProgress(0f)
    }

    override fun setupViews() {

    }

    override fun setupListeners() {

    }

    open fun onReplyClick(){
        // A null or blank URL skips navigation, but the click is still tracked below.
        if (feedBackInfo?.page_url.isNullOrBlank().not()){
            Router.getInstance().build(Uri.parse(feedBackInfo!!.page_url)).navigation(context)

        }
        mProperties?.let { property->
            property.put("element_name","呼应")
            ElementTrack.trackElementClick(property)
        }

    }

    open fun onLikeClick(){
        // Once a like sets is_thumb to 1, later taps stop here before any animation, request or
        // tracking.
        if (feedBackInfo?.is_thumb == 1) {
            return
        }
        if(dynamicId == null){
            return
        }
        // Resetting to frame 0 makes the animation start from the beginning instead of from a
        // finished state.
        mViewBinding.helloAnimation.setProgress(0f)
        mViewBinding.helloAnimation.playAnimation()
        feedBackInfo?.is_thumb = 1
        // If no lifecycle owner is found, no request is sent, even though the animation and
        // is_thumb have already changed.
        val lifecycleOwner = this@HDAISchooActStatusInfoView.findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycleScope?.launch {
            apiCall{
                mObvoTroApi.likeDynamic(HDDynamicLikePostData(AccountManager.getInstance().getUid2(),dynamicId!!,1,1))
            }
        }
        mProperties?.let { property->
            property.put("element_name","点赞")
            ElementTrack.trackElementClick(property)
        }
    }


    fun bindFeedBack(dynamicId: Int?, feedBackInfo: HDAISchoolDynamicFeedBackInfo?) {
        this.feedBackInfo = feedBackInfo
        this.dynamicId = dynamicId
        if (feedBackInfo != null) {
            // A null feedback leaves the labels and listeners as they were.
            updateCounts(feedBackInfo.comment_num, feedBackInfo.like_num, feedBackInfo.is_thumb == 1)
        }
    }


    fun updateCounts(commentCount: Int?, likeCount: Int?, isLiked: Boolean) {
        // A null count is treated as 0, so 3 gives "3 呼应" while 0 or null gives just "呼应".
        if (commentCount?: 0 > 0) {
            mViewBinding.commentCount.text = "$commentCount 呼应"
        } else {
            mViewBinding.commentCount.text = "呼应"
        }
        if (likeCount?: 0 > 0) {
            mViewBinding.helloCount.text = "$likeCount 点赞"
        } else {
            mViewBinding.helloCount.text = "点赞"
        }
        if (isLiked) {
            // A running animation from a fresh tap is left to finish instead of jumping to its
            // last frame.
            if (!mViewBinding.helloAnimation.isAnimating) {
                mViewBinding.helloAnimation.setProgress(1f)
            }
        } else {
            mViewBinding.helloAnimation.setProgress(0f)
        }
        // Listeners are attached here, not in setupListeners, so taps do nothing until counts are
        // first set; each call replaces the earlier listeners.
        mViewBinding.commentInfo.setOnClickListener {
            onReplyClick()
        }
        mViewBinding.helloInfo.setOnClickListener {
            onLikeClick()
        }
    }
}
