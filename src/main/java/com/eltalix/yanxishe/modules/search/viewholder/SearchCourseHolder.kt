/*
 * Binds a course search result to a list row and adds a summary row that shows the matched
 * snippet, with an optional type tag, and opens the course replay page when tapped. setData stores
 * the result in mData, which trackClickEvent reads later, so every click event reports the most
 * recently bound item. A click on the course itself or on the summary row sends the same
 * search-result click event, carrying the keyword, the page's router path, the adapter position
 * and the course id.
 */
package com.eltalix.yanxishe.modules.search.viewholder

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.databinding.CourseSearchItemCourseBinding
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity
import com.eltalix.yanxishe.modules.course.base.viewholder.BaseCourseItemHolder2
import com.eltalix.yanxishe.modules.course.event.HDDocSyncEvent
import com.eltalix.yanxishe.modules.search.entity.CourseSearchResult
import com.eltalix.yanxishe.modules.search.entity.SearchResultModle
import analytics.SearchTrack
import app.common.ScreenUtils
import app.event.RxBus
import router.Router

class SearchCourseHolder(
    var view: View?,
    var adapter: BaseMultiItemQuickAdapter<SearchResultModle, BaseViewHolder>
) : BaseCourseItemHolder2<CourseSearchResult>(view) {
    init {
        setAdapter(adapter)
    }

    private lateinit var viewBinding: CourseSearchItemCourseBinding

    private var mData: CourseSearchResult? = null

    private fun trackClickEvent() {
        val eventProperties = EventProperties()
        eventProperties.put("search_word", mData?.keyWord)
        eventProperties.put("page_id", (WidgetBinder.findActivity(mContext) as? AbsBaseActivity)?.routerPath)
        eventProperties.put("content_type", "课程")
        // RecyclerView reports NO_POSITION (-1) here if the holder is no longer bound to an
        // adapter position.
        eventProperties.putInt("content_num", bindingAdapterPosition)
        eventProperties.put("content_no", mData?.courseId)
        SearchTrack.trackSearchResultClick(eventProperties)
    }

    override fun initView() {
        super.initView()
        viewBinding = CourseSearchItemCourseBinding.bind(itemView)
    }

    /**
     * Tracking runs before delegating, and the base class's result is returned unchanged as the
     * handled flag.
     */
    override fun onCourseClick(entity: BaseCourseItemEntity?): Boolean {
        trackClickEvent()
        return super.onCourseClick(entity)
    }


    /**
     * viewBinding must already be set by initView, because both branches below read it.
     */
    override fun setData(data: CourseSearchResult?) {
        super.setData(data)
        mData = data
        val summary = data?.courseSummary
        // The summary row is hidden and its listener is cleared, so a recycled holder cannot keep
        // a click that opens the previous item's course.
        if (data == null || summary == null || summary.summary_content == null) {
            viewBinding.summaryContent.visibility = View.GONE
            with(viewBinding.summaryContent) {
                setOnClickListener(null)
            }
        } else {
            viewBinding.summaryContent.visibility = View.VISIBLE
            // This stays null when there is no type tag, so setRichText gets no reserved width.
            var endRightPadding: Int? = null
            if (summary.summary_type_name?.isNotBlank() == true) {
                with(viewBinding.contentType) {
                    visibility = View.VISIBLE
                    text = summary.summary_type_name
                    // The reserved width is the tag's padding plus its text width plus a 3dp gap.
                    // For example, 8 + 8 + 40px of text + 9px (3dp at density 3) gives 65.
                    endRightPadding = (paddingStart + paddingEnd + paint.measureText(summary.summary_type_name) + ScreenUtils.getInstance().dpToPx(
                        3
                    )).toInt()
                }
            } else {
                // INVISIBLE rather than GONE keeps the tag's layout space.
                viewBinding.contentType.visibility = View.INVISIBLE
            }
            with(viewBinding.matchContent) {
                setRichText(summary.summary_content, endRightPadding)
            }
            with(viewBinding.summaryContent) {
                // Opens the course replay page at the matched summary
                setOnClickListener {
                    // data and summary are non-null in this branch and are captured at bind time,
                    // so the listener uses this binding's values.
                    val postcard = Router.getInstance()
                            .build("/course/replay")
                            .withString("course_id", data.courseId)
                            .withString("sku_mode", data.skuMode)
                            .withString("search_text", data.keyWord)
                            .withStringArrayList("course_search_text_splits", data
                                    .searchLinkInfo?.split_word_list)
                    // Type 2 posts a sync event and opens tab 2 at the snippet's video and start
                    // time, using 0 when start_time is null. Type 1 opens tab 0. Any other type
                    // navigates with only the common extras.
                    when (summary.summary_type) {
                        2 -> {
                            RxBus.getInstance().post(HDDocSyncEvent())
                            postcard.withString("video_id", summary.video_id)
                            postcard.withInt("tab_index", 2)
                            postcard.withBoolean("ignore_progress_cashe", true)
                            postcard.withInt("start_time", summary.start_time ?: 0)
                        }
                        1 -> {
                            postcard.withInt("tab_index", 0)
                        }
                        else -> {
                        }
                    }
                    postcard.navigation(mContext)
                    // The click is tracked after navigation has been requested.
                    trackClickEvent()
                }
            }
        }
    }
}
