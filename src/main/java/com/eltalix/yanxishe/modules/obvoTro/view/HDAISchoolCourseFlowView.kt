/*
 * Shows a card of course roads: a horizontal strip of titles, a vertical list of the selected
 * road's courses and an optional see-all link. setData loads a card and selects index 0. Tapping a
 * title moves selectedPosition, redraws the strip so only that title is highlighted, swaps the
 * course list, and shows or hides the link from that road's all_info. selectedPosition, flowList
 * and cardInfo are shared by the title adapter, the click handlers and trackEvent. Title, see-all
 * and course taps each report a click through trackEvent, and the see-all and course taps also
 * navigate through ARouter.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.HomeTrack
import app.common.ScreenUtils
import app.permission.ImageLoader2
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.HDAISchoolFragment
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCardInfo
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCourseFlowInfo
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCourseInfo
import com.eltalix.yanxishe.modules.discovery.widget.HorizontalRecyclerview
import com.eltalix.yanxishe.tools.TextMixUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class HDAISchoolCourseFlowView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var seeAllView: TextView
    private lateinit var titleRecycler: HorizontalRecyclerview
    private lateinit var titleAdapter: BaseQuickAdapter<String, BaseViewHolder>
    private lateinit var courseRecycler: RecyclerView
    private val courseAdapter = CourseAdapter()
    private var selectedTitle: String? = null
    /**
     * The roads of the current card; it is null when the card or its course_road_card is null, and
     * both adapters are then given null.
     */
    private var flowList: List<HDAISchoolCourseFlowInfo>? = null
    /**
     * Index into flowList of the highlighted road; each title holder's position is compared with
     * it when the title is bound.
     */
    private var selectedPosition = 0
    private var cardInfo: HDAISchoolCardInfo? = null

    /**
     * Each call resets the selection to the first road, even when the same card is set again.
     */
    fun setData(i: HDAISchoolCardInfo?) {
        cardInfo = i
        flowList = i?.course_road_card
        selectedPosition = 0
        titleAdapter.setNewData(flowList?.map { it.title })
        // getOrElse(0) { null } yields null for an empty list instead of throwing, so an empty
        // card shows no courses and hides the see-all link.
        selectedTitle = flowList?.getOrElse(0) { null }?.title
        courseAdapter.setNewData(flowList?.getOrElse(0) { null }?.course_list)
        val allInfo = flowList?.getOrElse(0) { null }?.all_info
        if (allInfo != null) {
            //恢复
            seeAllView.visibility = View.VISIBLE
            seeAllView.text = allInfo.text
        } else {
            seeAllView.visibility = View.GONE
        }
    }

    init {
        // Inflation comes first because the findViewById calls below look up views from this
        // layout.
        inflate(context, R.layout.course_ai_school_flow_view, this)
        titleAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ai_school_course_flow_title) {
            override fun convert(holder: BaseViewHolder, t: String?) {
                val tv = holder.getView<TextView>(R.id.tv_title)
                tv.text = t
                // Only the holder at selectedPosition gets orange bold text and the highlight
                // background. Every other title gets the normal style, which also resets recycled
                // holders that were highlighted before.
                if (selectedPosition == holder.bindingAdapterPosition) {
                    tv.setTextColor(Color.parseColor("#ff7801"))
                    tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    tv.setBackgroundResource(R.drawable.shape_cr_fff1e5_r15_border_4cff7801_w1)
                } else {
                    tv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    tv.setTextColor(resources.getColor(R.color.HD_grey02))
                    tv.setBackgroundResource(R.drawable.shape_cr_ffffff_r15_border_eaeaea_w1)
                }
            }
        }
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        seeAllView = findViewById(R.id.tv_see_all)
        courseRecycler = findViewById(R.id.rv_card)
        courseRecycler!!.layoutManager = layoutManager
        courseRecycler!!.isNestedScrollingEnabled = false
        // A transparent divider 16dp high leaves that much gap between course items.
        courseRecycler!!.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size(ScreenUtils.getInstance().dpToPx(16f)).build())
        courseRecycler!!.adapter = courseAdapter
        titleRecycler = findViewById(R.id.rv_card_title)
        titleRecycler!!.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        titleRecycler!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // With M as the converted margin, the first title gets M on the left and M/3 on
                // the right, middle titles get M/3 on each side, and the last title gets M/3 on
                // the left and M on the right. Neighbours are therefore 2M/3 apart, for example 24
                // when M is 36. A single title takes the index 0 branch only.
                val margin = ScreenUtils.getInstance().dpToPx(12)
                val index = parent.getChildAdapterPosition(view)
                if (index == 0) {
                    outRect.left = margin
                    outRect.right = margin / 3
                } else if (index == state.itemCount - 1) {
                    outRect.left = margin / 3
                    outRect.right = margin
                } else {
                    outRect.left = margin / 3
                    outRect.right = margin / 3
                }
            }
        })
        titleAdapter.setOnItemClickListener { adapter, view, position ->
            onTabSelected(titleRecycler, adapter, view, position)
        }
        titleRecycler!!.setAdapter(titleAdapter)
        seeAllView?.setOnClickListener {
            onSeeAllClick(context)
        }
    }

    private fun onSeeAllClick(context: Context) {
        // The link target comes from the road at selectedPosition; if that entry or its all_info
        // is missing, nothing opens, but the click is still tracked.
        flowList?.getOrElse(selectedPosition) {
            null
        }?.all_info?.let {
            ARouter.getInstance().build(Uri.parse(it.page_url)).navigation(context)
        }
        // The tracked element name is the link's visible text.
        trackEvent(seeAllView.text?.toString(), "AI研习社", "", "")
    }

    private fun onTabSelected(recyclerview: HorizontalRecyclerview, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectedTitle = titleAdapter.getItem(position)
        selectedPosition = position
        // The whole strip is refreshed because both the old and the new title change style;
        // convert re-reads selectedPosition.
        titleAdapter.notifyDataSetChanged()
        courseAdapter.setNewData(flowList?.getOrElse(selectedPosition) {
            null
        }?.course_list)
        val allInfo = flowList?.getOrElse(selectedPosition) {
            null
        }?.all_info
        if (allInfo != null) {
            //恢复
            seeAllView.visibility = View.VISIBLE
            seeAllView.text = allInfo.text
        } else {
            seeAllView.visibility = View.GONE
        }
        // The tracked element name is the tapped title, read from the adapter at the clicked
        // position.
        trackEvent(titleAdapter.getItem(position), "AI研习社", "课程路线", null)
    }

    /**
     * Builds one click event. page_id is added only when the host context is an AbsBaseActivity,
     * and the optional fields only when they are non-null. card_type is fixed, and the card id and
     * the fragment's shared access level are always added.
     */
    private fun trackEvent(elementName: String?, moduleName: String?, contentType: String?, contentNo: String?) {
        val properties = EventProperties()
        (context as? AbsBaseActivity)?.apply {
            properties.put("page_id", this.routerPath)
        }
        properties.put("element_name", elementName)
        moduleName?.let {
            properties.put("view_tab", it)
        }
        contentType?.let {
            properties.put("content_type", it)
        }
        contentNo?.let {
            properties.put("content_no", it)
        }
        properties.put("card_type", "ai_yxs_home_course")
        // The card id is null before setData is called or after a null card is set.
        properties.put("module", cardInfo?.card_id)
        properties.put("access_level", HDAISchoolFragment.sharedAccessLevel.toString())
        HomeTrack.trackHomeElementClick(properties)
    }

    /**
     * The adapter is inner so that convert can call trackEvent and use the outer view's context
     * for navigation.
     */
    inner class CourseAdapter : BaseQuickAdapter<HDAISchoolCourseInfo, BaseViewHolder>(R.layout.item_ai_school_course_flow_course) {
        override fun convert(helper: BaseViewHolder, item: HDAISchoolCourseInfo) {
            val teacherAvatar = helper.getView<RoundedImageView>(R.id.iv_tea_avatar)
            ImageLoader2.displayImagePlaceholder(mContext, item.cover_image_1x2, teacherAvatar, R.mipmap.bg_eltalix_default_075)
            helper.setText(R.id.tv_course_name, item.course_title)
            helper.setText(R.id.tv_teacher_info, TextMixUtils.stripRichTags(item.teacher_info))
            val ivTag = helper.getView<WebImageView>(R.id.iv_bottom_icon)
            ivTag.setImageUrl(item.bicon)
            helper.setText(R.id.tv_course_dec, item.bwords)
            // Each bind attaches a new listener that captures that item, so a recycled row opens
            // and tracks the course it currently shows.
            helper.itemView.setOnClickListener {
                ARouter.getInstance().build(Uri.parse(item.page_url)).navigation(context)
                trackEvent(item.course_title, "AI研习社", "课程", item.course_id)
            }
        }
    }
}
