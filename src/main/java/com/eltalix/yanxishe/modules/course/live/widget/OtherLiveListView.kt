/*
 * A horizontal strip of cards for a course's other live rooms, with the card whose course_id
 * matches the current course highlighted. When the view is attached, it gets two activity-scoped
 * view models and collects CourseDetailViewModel.timestampState, and each emission rebuilds the
 * list from the latest course detail. Tapping another room's card reports a click event and, when
 * the room has a page_url, opens that URL through Router. Taps are refused while the user is an
 * anchor. Detaching cancels the collection.
 */
package com.eltalix.yanxishe.modules.course.live.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.ElementTrack
import app.common.ScreenUtils
import app.permission.ImageLoader2
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.entity.SubVenueLive
import com.eltalix.yanxishe.modules.course.live.CourseDetailViewModel
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveViewModel
import com.makeramen.roundedimageview.RoundedImageView
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import router.Router
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 描述：其他直播间列表view
 *
 */
class OtherLiveListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Both view models are fetched on the first attach only and kept for later re-attaches.
     */
    private var courseDetailViewModel: CourseDetailViewModel? = null
    private var loginViewModel: LoginUserDiscussLiveViewModel? = null
    /**
     * Compared with each item's course_id to decide which card is highlighted and which card
     * ignores taps.
     */
    private var courseId: String? = null
    /**
     * Cancelled before every relaunch and on detach, so at most one collector started by this view
     * is active.
     */
    private var collectJob: Job? = null

    /**
     * The adapter holds this same list instance, so bindLiveList changes it in place and then
     * notifies the adapter.
     */
    private val liveList = arrayListOf<SubVenueLive>()

    private lateinit var mAdapter: BaseQuickAdapter<SubVenueLive, BaseViewHolder>

    init {
        initView()
    }

    private fun initView() {
        setBackgroundColor(Color.parseColor("#f7f7f7"))
        setPaddingRelative(
            ScreenUtils.getInstance().dpToPx(12f),
            ScreenUtils.getInstance().dpToPx(8f),
            ScreenUtils.getInstance().dpToPx(12f),
            ScreenUtils.getInstance().dpToPx(8f),
        )
        // Turned off so the first and last cards can scroll through the padding area instead of
        // being clipped.
        clipToPadding = false
        mAdapter = object :
            BaseQuickAdapter<SubVenueLive, BaseViewHolder>(R.layout.widget_live_other_live_list_item_view, liveList) {
            override fun convert(helper: BaseViewHolder, item: SubVenueLive?) {
                val ivCover: RoundedImageView = helper.getView(R.id.iv_cover_img)
                ImageLoader2.displayImagePlaceholder(mContext, item?.course_cover_img, ivCover, R.mipmap.bg_eltalix_default_16_9)
                val ivLiving: LottieAnimationView = helper.getView(R.id.iv_living)
                val layoutStatus: LinearLayout = helper.getView(R.id.layout_status)
                val tvNum: TextView = helper.getView(R.id.tv_num)
                // A missing serial_num shows as "0".
                tvNum.text = (item?.serial_num ?: 0).toString()
                // View holders are recycled, so the animation is reset on every bind, and both
                // branches below set every styled property so nothing carries over from a previous
                // item.
                ivLiving.setAnimation("lottis_res_other_live_playing.json")
                ivLiving.progress = 0f
                ivLiving.repeatCount = ValueAnimator.INFINITE
                // 如果是当前直播间
                if (TextUtils.equals(courseId, item?.course_id)) {
                    ivLiving.visibility = View.VISIBLE
                    ivLiving.playAnimation()
                    // A 2dp cover border, the living animation and the dark number text together
                    // mark the current room.
                    ivCover.borderWidth = ScreenUtils.getInstance().dpToPx(2f).toFloat()
                    layoutStatus.setBackgroundResource(R.drawable.bg_live_sub_venue_living_bg)
                    tvNum.setTextColor(Color.parseColor("#333333"))
                    // 不是当前直播间
                } else {
                    ivLiving.cancelAnimation()
                    ivLiving.visibility = View.GONE
                    ivCover.borderWidth = 0f
                    layoutStatus.setBackgroundResource(R.drawable.bg_live_sub_venue_live_bg)
                    tvNum.setTextColor(Color.parseColor("#ffffff"))
                }
            }
        }
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        addItemDecoration(
            VerticalDividerItemDecoration.Builder(context)
                .size(ScreenUtils.getInstance().dpToPx(10f))
                .color(Color.parseColor("#00000000"))
                .build()
        )
        mAdapter.setOnItemClickListener { _, _, position ->
            if (loginViewModel?.isAnchor() == true) {
                ToastUtils.showShort("连麦时不可跳转查看")
                return@setOnItemClickListener
            }
            // getOrNull returns null for a stale position outside the list, and that tap is
            // ignored.
            val subVenueLive = liveList.getOrNull(position)
            // Tapping the room already being shown does nothing, not even tracking.
            if (subVenueLive != null && !TextUtils.equals(subVenueLive.course_id, courseId)) {
                val pageUrl = subVenueLive.page_url
                if (pageUrl != null) {
                    // Only the URI path is compared, so query parameters are ignored: any page_url
                    // whose path is exactly "/live" finishes the current activity before the new
                    // room opens.
                    if (TextUtils.equals(Uri.parse(pageUrl).path, "/live")) {
                        //当前页是直播间,现在要切换到另一个直播间
                        (context as? FragmentActivity)?.finish()
                    }
                    Router.getInstance().build(Uri.parse(pageUrl)).navigation(context)
                }
                // The click is tracked even when page_url is null and nothing was opened.
                val eventProperties = EventProperties()
                if (context is AbsBaseActivity) {
                    eventProperties.put("page_id", (context as AbsBaseActivity).routerPath)
                }
                eventProperties.put("element_name", subVenueLive.course_title)
                eventProperties.put("content_type", "课程")
                eventProperties.put("content_no", subVenueLive.course_id)
                eventProperties.put("course_id", courseId)
                ElementTrack.trackElementClick(eventProperties)
            }
        }
        adapter = mAdapter
    }

    /**
     * A null or empty list hides the whole view with GONE. For example, a list of three rooms
     * makes it visible with three cards.
     */
    private fun bindLiveList(courseId: String, list: List<SubVenueLive>?) {
        this.courseId = courseId
        liveList.clear()
        if (!list.isNullOrEmpty()) {
            liveList.addAll(list)
        }
        visibility = if (liveList.isEmpty()) View.GONE else View.VISIBLE
        mAdapter.notifyDataSetChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The let block runs only when the field is still null. The context must be a
        // FragmentActivity, because the cast has no fallback.
        courseDetailViewModel ?: let {
            courseDetailViewModel = ViewModelProvider(context as FragmentActivity).get(CourseDetailViewModel::class.java)
        }
        loginViewModel ?: let {
            loginViewModel = ViewModelProvider(context as FragmentActivity).get(LoginUserDiscussLiveViewModel::class.java)
        }
        collectJob?.cancel()
        // If no lifecycle owner is found in the view tree, the job stays null and the list is
        // never filled.
        collectJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            launch {
                // The emitted timestamp is only a refresh signal and its value is unused. The
                // course detail is read fresh on each emission, and a null detail is skipped.
                courseDetailViewModel?.timestampState?.collect(object : FlowCollector<Long> {
                    override suspend fun emit(value: Long) {
                        val courseDetail = courseDetailViewModel?.courseDetail
                        if (courseDetail != null) {
                            bindLiveList(courseDetail.getCourseId(), courseDetail.sub_venue_live_list)
                        }
                    }
                })
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling here stops updates to a view that is no longer on screen. A later attach
        // starts a new collector.
        collectJob?.cancel()
        collectJob = null
        super.onDetachedFromWindow()
    }

}
