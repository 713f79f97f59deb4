/*
 * Renders a section title with an optional right-hand label and icon, and hides the whole view
 * when given no title. The icon is sized from its url before it loads. Tapping the icon forwards
 * to the label, so both run one handler: it logs an element click and routes to the title's page
 * url when one is set.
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
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.HDAISchoolFragment
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAITitleInfo
import com.eltalix.yanxishe.tools.ImageSizeUtils
import router.Router

class HDAISchoolTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
):FrameLayout(context, attrs) {

    private val titleView: TextView
    private val moreView: TextView
    private val iconView: WebImageView

    init {
        inflate(context, R.layout.ai_school_title_view, this)
        titleView = findViewById(R.id.tv_title)
        moreView = findViewById(R.id.tv_more)
        iconView = findViewById(R.id.iv_icon)
    }

    /**
     * A null title only hides the view; the old text and listeners stay in place.
     */
    fun setData(title: HDAITitleInfo?) {
        if (title != null) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
            return
        }

        titleView.text = title.title
        moreView.text = title.right_title
        moreView.visibility = if (title.right_title.isNullOrEmpty()) View.GONE else View.VISIBLE

        val imageUrl = title.right_title_img
        if (imageUrl != null && imageUrl.isNotEmpty()) {
            try {
                // The result's first entry becomes the width and the second the height, each
                // converted with toInt. If anything in sizing or loading throws, the error is
                // printed and the icon keeps its previous size and image.
                val outIntArray = ImageSizeUtils.computeHdSize(title.right_title_img, 240, 40)
                val layoutParams = iconView.layoutParams
                layoutParams?.width = outIntArray[0].toInt()
                layoutParams?.height = outIntArray[1].toInt()
                iconView.layoutParams = layoutParams
                iconView.setImageUrl(title.right_title_img)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Visibility depends only on the url, so the icon is still shown when the sizing block
        // above throws.
        iconView.visibility = if (imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        // performClick runs the label's listener even when the label itself is GONE, so the icon
        // stays clickable without a label.
        iconView.setOnClickListener { moreView.performClick() }
        moreView.setOnClickListener {
            val properties = EventProperties()
            properties.put("page_id", (context as? AbsBaseActivity)?.routerPath ?: "")
            properties.put("view_tab", "AI研习社")
            // The main title is used only when right_title is null; an empty right_title is sent
            // as it is.
            properties.put("element_name", title.right_title ?: title.title)
            properties.put("access_level", HDAISchoolFragment.sharedAccessLevel.toString() + "")
            properties.put("card_type", title.card_type)
            properties.put("module", title.card_id)
            ElementTrack.trackElementClick(properties)
            // Without a page url, the click is still logged but no navigation happens.
            title.page_url?.let { Router.getInstance().build(Uri.parse(it)).navigation(context) }
        }
    }
}
