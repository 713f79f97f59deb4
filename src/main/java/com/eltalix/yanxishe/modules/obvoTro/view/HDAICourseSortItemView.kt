/*
 * A course card view that fills a fixed layout with a card's title, subtitle, cover image and
 * avatar list. On tap, it records an element-click analytics event and then routes to the card's
 * page URL. setData is the only entry point. It binds the child views and installs a click
 * listener that holds on to the given info, so each call replaces the listener with one tied to
 * the new card. A null info leaves the earlier text, images and listener in place.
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
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCourseCardInfo
import com.eltalix.yanxishe.widget.SDAvatarListLayout

import router.Router

class HDAICourseSortItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private lateinit var coverImage: RoundWebImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var avatarList: SDAvatarListLayout

    init {
        inflate(context, R.layout.ai_course_sort_item_view, this)
        coverImage = findViewById(R.id.iv_icon)
        titleView = findViewById(R.id.tv_title)
        descriptionView = findViewById(R.id.tv_description)
        avatarList = findViewById(R.id.av_avatar_list)
    }

    /**
     * Does nothing when page_url is null or empty, so a card without a link sends no tracking
     * event and does not navigate. Otherwise the click event is sent first and then navigation
     * starts.
     */
    private fun handleCourseClick(info: HDAISchoolCourseCardInfo, view: HDAICourseSortItemView, v: View) {
        val url = info.page_url
        if (url.isNullOrEmpty()) {
            return
        }
        val properties = EventProperties()
        // The safe cast yields null when the view's context is not an AbsBaseActivity, and page_id
        // then falls back to an empty string.
        properties.put("page_id", (context as? AbsBaseActivity)?.routerPath ?: "")
        properties.put("view_tab", "AI研习社")
        properties.put("element_name", info.title)
        properties.put("access_level", HDAISchoolFragment.sharedAccessLevel.toString())
        properties.put("card_type", "ai_yxs_home_course")
        properties.put("module", info.card_id)
        ElementTrack.trackElementClick(properties)
        // Uri.parse only runs on a non-empty URL, because of the early return above.
        Router.getInstance().build(Uri.parse(url)).navigation(view.context)
    }

    fun setData(info: HDAISchoolCourseCardInfo?) {
        if (null != info) {
            titleView.text = info.title
            descriptionView.text = info.sub_title
            coverImage.setImageUrl(info.back_img)
            avatarList.setAvatarListUrl(info.head_imags)

            // A view holds one click listener, so setting it here drops the listener from any
            // earlier setData call along with its captured info.
            setOnClickListener {
                handleCourseClick(info, this, it)
            }
        }
    }

}
