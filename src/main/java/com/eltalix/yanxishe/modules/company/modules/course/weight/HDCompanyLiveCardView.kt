/*
 * Shows one live-course card: a title with an optional "see all" link, a live icon, a
 * recommendation line with a bold prefix, and an optional teaching-material row. setData fills
 * every part from one HDCompanyLiveCardData and keeps it so a configuration change can rebind it.
 * Taps on the card, the see-all area and the material row each route to their own page_url through
 * Router. Card and material taps also send an element-click analytics event built by trackClick.
 */
package com.eltalix.yanxishe.modules.company.modules.course.weight

import account.AccountManager
import analytics.ElementTrack
import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.study.entity.FullTextBean
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyLiveCardData
import com.eltalix.yanxishe.modules.company.modules.study.entity.TeachingMaterialBean
import router.Router

class HDCompanyLiveCardView : FrameLayout {
    private lateinit var liveInfoView: TextView
    private lateinit var recommendView: TextView
    private lateinit var dividerView: View
    private lateinit var learnDataContent: View
    private lateinit var learnDataImage: WebImageView
    private lateinit var learnDataInfoView: TextView
    private lateinit var learnDataJoinIcon: ImageView
    private lateinit var learnDataGroup: Group
    private lateinit var seeAllView: TextView
    private lateinit var liveIconView: HDCompanyLiveIconView
    private lateinit var hotSpaceView: View
    /**
     * Last bound data; set by setData before the card click listener exists, which onCardClick
     * relies on when it dereferences it.
     */
    private var data: HDCompanyLiveCardData? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        inflate(context, R.layout.view_company_live_card, this)
        liveInfoView = findViewById(R.id.tv_live_info)
        recommendView = findViewById(R.id.tv_recommend_info)
        dividerView = findViewById(R.id.v_divider)
        learnDataImage = findViewById(R.id.iv_learn_data)
        learnDataInfoView = findViewById(R.id.tv_learn_data_info)
        learnDataJoinIcon = findViewById(R.id.iv_learn_data_join)
        learnDataContent = findViewById(R.id.v_learn_data_content)
        learnDataGroup = findViewById(R.id.gp_learn_data)
        seeAllView = findViewById(R.id.tv_see_all)
        liveIconView = findViewById(R.id.cv_live_icon)
        hotSpaceView = findViewById(R.id.v_hot_space)
    }

    /**
     * page_id is added only when the view's context is an AbsBaseActivity, and a null element name
     * or course id leaves that key out. The content type, module, card type and card name are
     * fixed values.
     */
    private fun trackClick(elementNama: String?, coruseId: String?) {
        val eventProperties = EventProperties()
        val context = context
        if (context is AbsBaseActivity) {
            eventProperties.put("page_id", context.routerPath)
        }
        elementNama?.let {
            eventProperties.put("element_name", it)
        }
        eventProperties.put("content_type", "课程")
        eventProperties.put("module", "15")
        coruseId?.let {
            eventProperties.put("content_no", it)
        }
        eventProperties.put("company_id", AccountManager.getInstance().getCompanyId())
        eventProperties.put("card_type", "直播卡")
        eventProperties.put("card_name", "直播卡")
        ElementTrack.trackElementClick(eventProperties)
    }

    /**
     * Navigates first, then tracks the course name and id as the element and content number.
     */
    private fun onCardClick(view: View) {
        Router.getInstance().build(Uri.parse(data!!.page_url)).navigation(context)
        data?.also { trackClick(it.course_name, it.course_id) }
    }

    /**
     * Tracks the material's text as the element name but the card's course id as the content
     * number.
     */
    private fun onTeachingMaterialClick(videoInfom: TeachingMaterialBean, view: View) {
        Router.getInstance().build(Uri.parse(videoInfom.page_url)).navigation(context)
        trackClick(videoInfom.text, data?.course_id)
    }

    /**
     * When full text exists, the hot space view takes the click rather than the see-all label;
     * without it both are hidden.
     */
    private fun setTitleInfo(title: String?, fullInfoText: FullTextBean?) {
        liveInfoView.text = title
        if (fullInfoText != null) {
            seeAllView.visibility = View.VISIBLE
            seeAllView.text = fullInfoText.text
            hotSpaceView.visibility = View.VISIBLE
            hotSpaceView.setOnClickListener { view -> onFullTextClick(fullInfoText, view) }
        } else {
            seeAllView.visibility = View.GONE
            hotSpaceView.visibility = View.GONE
        }
    }

    private fun onFullTextClick(fullInfoText: FullTextBean, view: View) {
        Router.getInstance().build(Uri.parse(fullInfoText.page_url)).navigation(context)
    }

    /**
     * Group visibility switches all views in the group together, while the click listener sits on
     * the content view alone.
     */
    private fun setLearnDataInfo(videoInfom: TeachingMaterialBean?) {
        if (videoInfom != null) {
            learnDataGroup.visibility = View.VISIBLE
            learnDataImage.setImageUrl(videoInfom.logo)
            learnDataInfoView.text = videoInfom.text
            learnDataContent.setOnClickListener { view -> onTeachingMaterialClick(videoInfom, view) }
        } else {
            learnDataGroup.visibility = View.GONE
        }
    }

    private fun setRecommendInfo(recommendText: String?) {
        if (recommendText == null || recommendText.isEmpty()) {
            recommendView.visibility = View.GONE
        } else {
            recommendView.visibility = View.VISIBLE
            recommendView.text =
                    SpannableStringBuilder().apply {
                        // Both span starts are captured at length 0, before the prefix is
                        // appended. Each span therefore ends where the prefix ends. Because the
                        // end is exclusive, the recommendation text appended afterwards stays
                        // unstyled.
                        val styleSpanStart = length
                        val styleSpan = StyleSpan(Typeface.BOLD)
                        val colorStart = length
                        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.HD_grey01))
                        append("推荐语：")
                        setSpan(colorSpan, colorStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        setSpan(styleSpan, styleSpanStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        append(recommendText)
                    }
        }
    }

    /**
     * Rebinds the last data so that values read from resources, such as the prefix color, are
     * applied again under the new configuration.
     */
    override fun onConfigurationChanged(configuration: Configuration?) {
        super.onConfigurationChanged(configuration)
        data?.also { setData(it) }
    }

    fun setData(data: HDCompanyLiveCardData) {
        this.data = data
        setTitleInfo(data.title, data.full_list)
        liveIconView.setData(data)
        setRecommendInfo(data.recommend_text)
        // The divider appears only when both a non-empty recommendation and teaching materials are
        // present.
        dividerView.visibility = if (data.recommend_text.isNullOrEmpty() || data.teaching_materials == null) View.GONE else View.VISIBLE
        setLearnDataInfo(data.teaching_materials)
        // Each call replaces the previous card listener.
        setOnClickListener { view -> onCardClick(view) }
    }
}
