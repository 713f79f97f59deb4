/*
 * Shows one course-package search result in a list row and reports clicks on it to search
 * analytics. The constructor binds the row's views once, and setData must run after that because
 * it writes into those bound views. setData keeps the result, fills the category tag, title,
 * progress and course list, and then sets up the title click. Both the course list callback and
 * the title click go through track, which reads the result that was stored last.
 */
package com.eltalix.yanxishe.modules.search.viewholder

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils
import analytics.SearchTrack
import callback.DataCallback
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.databinding.CourseSearchItemPackageCourseBinding
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.search.entity.CoursePkgSearchResult
import com.eltalix.yanxishe.modules.search.entity.SearchResultModle
import router.Router

class SearchCoursePkgHolder(
    var view: View,
    var adapter: BaseMultiItemQuickAdapter<SearchResultModle, BaseViewHolder>,
    var pool: RecyclerView.RecycledViewPool?
) : BaseViewHolder(view), DataCallback<CoursePkgSearchResult>{
    /**
     * Kept so that track can read the keyword and package id when a click happens. Each call to
     * setData replaces it.
     */
    private var mData: CoursePkgSearchResult? = null
    private lateinit var viewBinding:CourseSearchItemPackageCourseBinding
    init {
        // setAdapter runs before initView, and viewBinding is bound here. setData reads that
        // lateinit binding, and reading it before it is set would throw.
        setAdapter(adapter)
        initView()
    }

    private fun track() {
        val builder = EventProperties().apply {
            put("search_word", mData?.keyWord)
            // page_id is null when the view's context does not resolve to an AbsBaseActivity.
            put("page_id", (WidgetBinder.findActivity(view.context) as? AbsBaseActivity)?.routerPath)
            put("content_type", "\u7cbe\u54c1\u8bfe")
            putInt("content_num",bindingAdapterPosition)
            // Falls back to 0 when there is no data or no package.
            putLong("content_no",mData?.coursePackage?.package_id ?: 0L)
        }
        SearchTrack.trackSearchResultClick(builder)
    }

    fun initView() {
        viewBinding = CourseSearchItemPackageCourseBinding.bind(itemView)
    }

    override fun setData(mData: CoursePkgSearchResult?) {
        this.mData = mData
        mData?.coursePackage?.apply {
            // Title is indented by the width of the category tag, if any
            val startPadding = classify_name.let {
                if (it.isNullOrBlank()) {
                    // INVISIBLE rather than GONE, so the tag keeps its place in the layout, and
                    // the title gets no indent.
                    viewBinding.contentType.visibility = View.INVISIBLE
                    0
                } else {
                    // Width is the measured tag text plus start and end padding plus 4dp. For
                    // example, 60px of text, 8px of padding on each side and 4dp at 2x density
                    // give 60+16+8 = 84px.
                    viewBinding.contentType.visibility = View.VISIBLE
                    viewBinding.contentType.text = it
                    (viewBinding.contentType.paint.measureText(it) + viewBinding.contentType.paddingStart + viewBinding.contentType.paddingEnd + ScreenUtils.getInstance().dpToPx(4)).toInt()
                }
            }
            viewBinding.title.setPaddingRelative(startPadding,0,0,0)
            viewBinding.title.setRichText(package_name)
            viewBinding.seriesInfo.text = study_progress
            // The course list widget calls back into track for clicks inside it.
            viewBinding.coursePackageView.setCourses(course_list){
                track()
            }

        }
        viewBinding.titleLayout.setOnClickListener {
           // The lambda captures the item bound in this call, so a click uses that item's
           // jump_url. When the URL is null there is neither navigation nor tracking.
           with(mData?.coursePackage?.jump_url){
               if (this!=null){
                   Router.getInstance().build(Uri.parse(this)).navigation(view.context)
                   track()
               }
           }
        }
    }

}
