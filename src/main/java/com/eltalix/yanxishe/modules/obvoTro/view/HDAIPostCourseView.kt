/*
 * A course card for a dynamic feed that shows the course title, a line built from the watch count
 * and score, and a 2:1 cover image. Unlike an always-visible card, it hides itself when setData
 * gets null and shows itself again for non-null data. A tap sends a click event carrying view_tab,
 * the course id and a fixed content type, and then routes to page_url.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import analytics.ElementTrack

import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.HDAISchoolFragment
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicCourseInfo

import router.Router

class HDAIPostCourseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private lateinit var coverImage: RoundWebImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView

    init {
        inflate(context, R.layout.ai_post_course_view, this)
        coverImage = findViewById(R.id.iv_icon)
        titleView = findViewById(R.id.tv_title)
        descriptionView = findViewById(R.id.tv_description)
    }

    /**
     * Returns before tracking or navigating when page_url is null or empty, so a course without a
     * link does nothing on tap.
     */
    private fun handlePostCourseClick(info: HDAISchoolDynamicCourseInfo, view: HDAIPostCourseView, v: View) {
        val url = info.page_url
        if (url.isNullOrEmpty()) {
            return
        }
        val properties = EventProperties()
        properties.put("page_id", (context as? AbsBaseActivity)?.routerPath ?: "")
        properties.put("view_tab", info.view_tab)
        properties.put("element_name", info.course_title)
        properties.put("access_level", HDAISchoolFragment.sharedAccessLevel.toString())
        properties.put("content_type", "课程")
        // content_no carries course_id, while module carries card_id, so the event identifies both
        // the course and the card it came from.
        properties.put("content_no", info.course_id)
        properties.put("card_type", "ai_yxs_home_course")
        properties.put("module", info.card_id)
        ElementTrack.trackElementClick(properties)

        Router.getInstance().build(Uri.parse(url)).navigation(view.context)
    }

    fun setData(info: HDAISchoolDynamicCourseInfo?) {
        if (null != info) {
            // VISIBLE is set explicitly because the null branch sets GONE; otherwise a view hidden
            // by an earlier null call would stay hidden after new data arrives.
            visibility = View.VISIBLE
            titleView.text = info.course_title
            // The text joins watch_num and course_score with a space. For example, 1200 and 9.5
            // give "1200 9.5分". A null field would print as "null".
            descriptionView.text = "${info.watch_num} ${info.course_score}分"
            coverImage.setImageUrl(info.cover_image_2x1)

            // Each call replaces the earlier listener, so a tap always reports the info from the
            // latest setData.
            setOnClickListener {
                handlePostCourseClick(info, this, it)
            }
        } else {
            visibility = View.GONE
        }
    }

}
