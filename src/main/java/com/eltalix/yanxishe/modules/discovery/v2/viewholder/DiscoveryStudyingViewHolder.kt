/*
 * Shows the "currently studying" card: a horizontal course list whose leading item is a header
 * with accumulated study hours and minutes and the number of courses waiting to be studied, inside
 * a container that can be dragged to open a "more" page. initView builds the adapter, divider,
 * header and fonts once per holder, and setData then fills the header text, replaces the list data
 * and configures the drag-more link. The click handlers read mData when the click happens, so they
 * always act on the card bound last. Course taps and header taps both route through Router and
 * report through trackClickEvent.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.graphics.Typeface
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemStudyingListBinding
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemStudylistTitleitemBinding
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta
import com.eltalix.yanxishe.modules.discovery.v2.entity.StudyingCard
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import router.Router
import app.common.CollectionUtils
import app.common.ScreenUtils
import java.util.concurrent.TimeUnit

/**
 * 探索頁面 正在学习卡片组
 */
class DiscoveryStudyingViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) : DiscoveryBaseHolder<StudyingCard>(view, adapter) {
    private lateinit var mViewBinding: CourseDiscoveryItemStudyingListBinding

    private lateinit var mHeaderViewBinding: CourseDiscoveryItemStudylistTitleitemBinding

    private var mData: StudyingCard? = null

    private lateinit var mStudyAdapter: BaseQuickAdapter<SurfaceMeta, BaseViewHolder>

    override fun initView() {
        mViewBinding = CourseDiscoveryItemStudyingListBinding.bind(mRootView)
        // The header is inflated with no parent, so it gets no layout params from inflation; it is
        // given an explicit 122×125 dp size below before being added.
        mHeaderViewBinding = CourseDiscoveryItemStudylistTitleitemBinding.inflate(LayoutInflater.from(mContext))

        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mViewBinding.horizontalCourseList.layoutManager = layoutManager

        // A divider with colour 0 is fully transparent, so it only adds a 10 dp gap between items.
        mViewBinding.horizontalCourseList.addItemDecoration(
            VerticalDividerItemDecoration.Builder(mContext)
                .color(0)
                .size(ScreenUtils.getInstance().dpToPx(10))
                .build()
        )

        mStudyAdapter = object : BaseQuickAdapter<SurfaceMeta, BaseViewHolder>(
            R.layout.course_discovery_item_studylist_courseitem,
            null
        ) {
            override fun convert(helper: BaseViewHolder, meta: SurfaceMeta?) {
                helper.setText(R.id.tv_title, meta?.title)
                helper.getView<RoundWebImageView>(R.id.rwebimg_cover)
                    .setImageUrlRes(meta?.cover_image_2x1, R.mipmap.bg_eltalix_default_16_9)
            }
        }.apply {
            setOnItemClickListener { _, _, position ->
                if (CollectionUtils.isValidIndex(mData?.courseList, position)) {

                    mData?.courseList?.get(position)?.also {
                        it.page_url?.also { url ->
                            Router.getInstance().build(Uri.parse(url)).navigation(mContext)
                        }
                    }

                    // The click is tracked whether or not the course has a page_url, using its
                    // title, the label "课程" and its course_id.
                    mData?.courseList?.get(position)?.also {
                        trackClickEvent(it.title, "课程", it.course_id)
                    }
                }
            }
        }

        // header
        mHeaderViewBinding.apply {
            root.layoutParams = LinearLayout.LayoutParams(
                ScreenUtils.getInstance().dpToPx(122),
                ScreenUtils.getInstance().dpToPx(125)
            )
            // An index of -1 appends the header, and the horizontal orientation lets it sit in the
            // row and scroll with the courses as their leading item.
            mStudyAdapter.addHeaderView(root, -1, LinearLayout.HORIZONTAL)
        }

        mViewBinding.horizontalCourseList.adapter = mStudyAdapter

        // The font is loaded from assets each time a holder runs initView.
        val typeface = Typeface.createFromAsset(mContext.assets, "fonts/DINArabic-Bold.ttf")
        mHeaderViewBinding.apply {
            accumulativeTimeHour.typeface = typeface
            accumulativeTimeMinute.typeface = typeface
        }

        mHeaderViewBinding.root.setOnClickListener {
            // A blank or missing studyPageUrl makes the header tap do nothing, and no click is
            // tracked.
            if (!mData?.studyPageUrl.isNullOrBlank()) {
                Router.getInstance().build(Uri.parse(mData?.studyPageUrl)).navigation(mContext)
                trackClickEvent()
            }
        }
    }

    override fun setData(data: StudyingCard?) {
        super.setData(data)

        mData = data
        mData?.also {
            // A null duration counts as 0 and shows "0" hours and "0" minutes; for 5430 s the
            // header shows 1 hour and 30 minutes, and leftover seconds are dropped.
            val times = formatSeconds(it.studyDuration ?: 0)
            mHeaderViewBinding.apply {
                accumulativeTimeHour.text = "${times[0]}"
                accumulativeTimeMinute.text = "${times[1]}"
                unstudyCourseCount.text = "${it.studyListNum} 堂课程待学习"
            }

            mStudyAdapter.setNewData(it.courseList)
        }

        // When slideMoreUrl is null or blank, dragging is switched off; otherwise a missing
        // slideMoreText falls back to "查看全部" for both labels, and the listener is replaced on each
        // bind.
        if (!data?.slideMoreUrl.isNullOrBlank()) {
            mViewBinding.scrollMoreLayout.setOverScrollText(
                data?.slideMoreText ?: "查看全部",
                data?.slideMoreText ?: "查看全部"
            )
            mViewBinding.scrollMoreLayout.setDragMoreEnable(true)
            mViewBinding.scrollMoreLayout.setOnOnViewMoreListener {
                data?.slideMoreUrl?.also { url ->
                    Router.getInstance().build(Uri.parse(url)).navigation(mContext)
                }
            }
        } else {
            mViewBinding.scrollMoreLayout.setDragMoreEnable(false)
        }

        // Both scroll positions are reset so a recycled holder does not keep the previous card's
        // offset.
        mViewBinding.scrollMoreLayout.scrollTo(0, 0)
        mViewBinding.horizontalCourseList.scrollToPosition(0)
    }

    /**
     * Formats a given amount of seconds into hours + minutes.
     *
     * @param totalSecs - Seconds to be formatted.
     */
    fun formatSeconds(totalSecs: Int): LongArray {
        val hours = TimeUnit.SECONDS.toHours(totalSecs.toLong())
        // Hours are truncated and minutes come from the remainder only; 7199 s gives hours 1, then
        // 7199 − 3600 = 3599 s, giving minutes 59.
        val minutes = TimeUnit.SECONDS.toMinutes(totalSecs.toLong() - TimeUnit.HOURS.toSeconds(hours))

        return longArrayOf(hours, minutes)
    }

    override fun isLayoutFullSpan(): Boolean = true
}
