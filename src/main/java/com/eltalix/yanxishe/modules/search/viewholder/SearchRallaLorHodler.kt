/*
 * Binds an appraise search result: a title with an optional classification tag, a brief text, and
 * a nested course list that can share a RecycledViewPool passed in from outside. A tap on the
 * title row or the brief routes to the appraise's jump_url and then tracks the click. A tap on a
 * nested course only tracks it. Because the class extends BaseViewHolder directly, it calls its
 * own initView from init, and setData stores the result in mData for later clicks.
 */
package com.eltalix.yanxishe.modules.search.viewholder

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import analytics.SearchTrack
import app.common.ScreenUtils
import callback.DataCallback
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.databinding.CourseSearchItemPakcageAppraiseBinding
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.search.entity.AppraiseSearchResult
import com.eltalix.yanxishe.modules.search.entity.SearchResultModle
import router.Router

class SearchRallaLorHodler(
    var view: View,
    var adapter: BaseMultiItemQuickAdapter<SearchResultModle, BaseViewHolder>,
    var pool: RecyclerView.RecycledViewPool?
) : BaseViewHolder(view), DataCallback<AppraiseSearchResult> {
    init {
        setAdapter(adapter)
        // viewBinding is lateinit with no initializer, so the assignment made here during init
        // stays in place.
        initView()
    }

    private lateinit var viewBinding: CourseSearchItemPakcageAppraiseBinding

    private var mData: AppraiseSearchResult? = null

    private fun toAppraiseDetail() {
        // Navigation happens only when both rallaLor and jump_url are non-null. The URL string is
        // parsed into a Uri route.
        mData?.rallaLor?.let { appraise ->
            appraise.jump_url?.let {
                Router.getInstance().build(Uri.parse(it)).navigation(view.context)
            }
        }
        // Tracking runs even if nothing was navigated.
        track()
    }

    private fun track() {
        val eventProperties = EventProperties()
        eventProperties.put("search_word", mData?.keyWord)
        eventProperties.put("page_id", (WidgetBinder.findActivity(view.context) as? AbsBaseActivity)?.routerPath)
        eventProperties.put("content_type", "课评")
        eventProperties.putInt("content_num", bindingAdapterPosition)
        eventProperties.put("content_no", mData?.rallaLor?.appraise_id)
        SearchTrack.trackSearchResultClick(eventProperties)
    }

    fun initView() {
        viewBinding = CourseSearchItemPakcageAppraiseBinding.bind(itemView)
        // A shared pool lets nested course lists in different rows reuse each other's item views.
        pool?.let {
            viewBinding.coursePackageView.setRecycledViewPool(it)
        }
    }

    /**
     * Unlike the course holder, views are not reset when rallaLor is null.
     */
    override fun setData(data: AppraiseSearchResult?) {
        mData = data
        data?.rallaLor?.let { info ->
            var endRightPadding: Int? = null
            if (info.classify_name?.isNotBlank() == true) {
                with(viewBinding.tvContentType) {
                    visibility = View.VISIBLE
                    text = info.classify_name
                    // This uses the same sum as the course holder but with a 4dp gap. For example,
                    // 6 + 6 + 50px + 12px (4dp at density 3) gives 74.
                    endRightPadding = (paddingStart + paddingEnd + paint.measureText(info.classify_name) + ScreenUtils.getInstance().dpToPx(
                        4
                    )).toInt()
                }
            } else {
                viewBinding.tvContentType.visibility = View.INVISIBLE
            }
            with(viewBinding.tvTitle) {
                setRichText(info.title, endRightPadding)
            }
            with(viewBinding.tvContent) {
                text = info.content_brief
            }
            with(viewBinding.coursePackageView) {
                // The trailing lambda is the course-tap callback. It only records the click and
                // does not navigate.
                setCourses(
                    info.course_list
                ) {
                    track()
                }
            }
        }
        // Listeners are set even when rallaLor is null; a click then only tracks.
        with(viewBinding.rlTitle) {
            setOnClickListener {
                toAppraiseDetail()
            }
        }
        with(viewBinding.tvContent) {
            setOnClickListener {
                toAppraiseDetail()
            }
        }
    }
}
