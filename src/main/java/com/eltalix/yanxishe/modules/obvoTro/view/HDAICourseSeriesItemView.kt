/*
 * A card for one course in a series, showing a cover image, the course title and a line with the
 * chapter and the course count. setData fills the views and sets the card's click handler. For a
 * card with a non-empty page_url, a click logs the element along with the access level read from
 * HDAISchoolFragment, and then routes to that URL.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.HDAISchoolFragment
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolSeriesCourseCardInfo
import router.Router
import analytics.ElementTrack

class HDAICourseSeriesItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    
    private val logTag = "HDAICourseSeriesItemView"

    private lateinit var coverImage: RoundWebImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    
    init {
        // Passing this as the root attaches the inflated layout as children, which lets the
        // findViewById calls below find these views.
        inflate(context, R.layout.ai_course_series_item_view, this)

        coverImage = findViewById(R.id.iv_icon)
        titleView = findViewById(R.id.tv_title)
        descriptionView = findViewById(R.id.tv_description)
    }
    
    fun setData(info: HDAISchoolSeriesCourseCardInfo?) {
        // A null info leaves the earlier content and click listener in place.
        info ?: return
        coverImage.setImageUrl(info.cover_image_2x1)
        titleView.text = info.course_title
        // Chapter and count are separated by three spaces.
        descriptionView.text = "${info.course_chapter}   ${info.course_num}"

        // setData replaces the listener each time, so a click always uses the info from the latest
        // bind.
        setOnClickListener {
            onCardClick(info)

        }
    }

    private fun onCardClick(cardInfo: HDAISchoolSeriesCourseCardInfo) {
        // An empty or null page_url returns before tracking, so those clicks are neither logged
        // nor routed.
        if (cardInfo.page_url.isNullOrEmpty()) {
            return
        }

        val properties = EventProperties()
        properties.put("page_id", (context as? AbsBaseActivity)?.routerPath ?: "")
        properties.put("view_tab", "AI研习社")
        properties.put("element_name", cardInfo.course_title)
        // Read from a shared companion value when the card is clicked, so the log holds the level
        // current at that moment.
        val accessLevel = HDAISchoolFragment.sharedAccessLevel
        properties.put("access_level", accessLevel.toString())
        properties.put("card_type", "ai_yxs_home_series_course")
        properties.put("module", cardInfo.card_id)
        ElementTrack.trackElementClick(properties)

        // Navigation runs after the click has been tracked.
        Router.getInstance()
            .build(Uri.parse(cardInfo.page_url))
            .navigation(context)
    }
}
