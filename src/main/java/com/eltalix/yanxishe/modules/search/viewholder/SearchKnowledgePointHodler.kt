/*
 * Shows one knowledge-point search result, a short video with its parent course, in a list row and
 * reports clicks to search analytics. The constructor binds the views once, and setData fills them
 * from the stored result. setData then wires two click targets. The course card opens the course
 * page, and the cover opens a short-video detail route. Both targets call track, which reads the
 * result stored by the last setData.
 */
package com.eltalix.yanxishe.modules.search.viewholder

import android.net.Uri
import android.view.View
import analytics.SearchTrack
import app.common.ScreenUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.databinding.CourseSearchItemPackageKnowledgePointsBinding
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.search.entity.SearchResultModle
import com.eltalix.yanxishe.modules.search.entity.ShortVideoSearchResult
import callback.DataCallback
import router.Router

class SearchKnowledgePointHodler(
    var view: View,
    var adapter: BaseMultiItemQuickAdapter<SearchResultModle, BaseViewHolder>
) : BaseViewHolder(view), DataCallback<ShortVideoSearchResult>{
    /**
     * Read by track and by the click listeners, and replaced on every setData call.
     */
    private var mData: ShortVideoSearchResult? = null
    private lateinit var viewBinding:CourseSearchItemPackageKnowledgePointsBinding
    init {
        // The binding has to be ready here, because setData reads the lateinit viewBinding.
        setAdapter(adapter)
        initView()
    }
    private fun track() {
        val builder = EventProperties().apply {
            put("search_word", mData?.keyWord)
            put("page_id", (WidgetBinder.findActivity(view.context) as? AbsBaseActivity)?.routerPath)
            put("content_type", "\u77e5\u8bc6\u70b9")
            putInt("content_num",bindingAdapterPosition)
            // The video id goes through put with no 0 fallback, so a missing id is passed on as
            // null.
            put("content_no",mData?.shortVideo?.video_id)
        }
        SearchTrack.trackSearchResultClick(builder)
    }
    fun initView() {
        viewBinding = CourseSearchItemPackageKnowledgePointsBinding.bind(itemView)
    }

    override fun setData(mData: ShortVideoSearchResult?) {
        this.mData = mData
        (mData?.shortVideo)?.apply {
            // Title is indented by the width of the category tag, if any
            val startPadding = classify_name.let {
                if (it.isNullOrBlank()) {
                    viewBinding.contentType.visibility = View.INVISIBLE
                    // With no tag the indent is null, not 0, and that null is what setRichText
                    // receives below.
                    null
                } else {
                    // A present tag gives measured text width plus both paddings plus 4dp. For
                    // example, 50px of text, 6px of padding on each side and 4dp at 3x density
                    // give 50+12+12 = 74.
                    viewBinding.contentType.visibility = View.VISIBLE
                    viewBinding.contentType.text = it
                    (viewBinding.contentType.paint.measureText(it) + viewBinding.contentType.paddingStart + viewBinding.contentType.paddingEnd + ScreenUtils.getInstance().dpToPx(4)).toInt()
                }
            }
            viewBinding.knowledgeTitle.setRichText(title,startPadding)
            viewBinding.coverImage.setImageUrl(cover_image)
            // When course_obj is null, the included card gets a null image URL and null texts.
            viewBinding.includeCourse.coverImage.setImageUrl(course_obj?.cover_image_1x2)
            viewBinding.includeCourse.courseTitle.text = course_obj?.title
            viewBinding.includeCourse.position.text = course_obj?.simpleTeacherInfo
        }

        // Opens the course page_url only when it is present, but track runs on every tap, even
        // with no URL.
        viewBinding.includeCourse.itemLayout.setOnClickListener {
            with(mData?.shortVideo?.course_obj?.page_url){
                if (this!=null){
                    Router.getInstance().build(Uri.parse(this)).navigation(view.context)
                }
            }
            track()
        }
        // Needs a video id to navigate. The detail route carries the search keyword and that id,
        // and track runs whether or not navigation happened.
        viewBinding.coverImage.setOnClickListener {
            with(mData?.shortVideo?.video_id){
                if (this!=null){
                    Router
                        .getInstance()
                            //短视频详情页
                        .build("/course/knowledge/detail")
                        .withString("search_key",mData?.keyWord)
                        .withString("search_svideo_id",this)
                        .navigation(view.context)
                }
            }
            track()
        }

    }

}
