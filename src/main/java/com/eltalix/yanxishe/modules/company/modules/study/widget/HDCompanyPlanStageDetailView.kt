/*
 * Shows one study-plan phase as a header line of title and date, a completion icon and a vertical
 * list of mission rows. setData records the plan id and completion state, turns each mission into
 * an element bean according to its mission_type, and hands the list to the adapter. Both setData
 * and setTitleShow recompute the icon's visibility from titleShown and phaseComplete, so the two
 * may be called in either order. Tapping a row opens its page_url through the router; link
 * missions first report a visit with postLink, using the planId from the most recent setData.
 */
package com.eltalix.yanxishe.modules.company.modules.study.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.entity.HDCompanyPlanStageElementBean
import com.eltalix.yanxishe.modules.company.entity.toElementFromCourse
import com.eltalix.yanxishe.modules.company.entity.toElementFromLink
import com.eltalix.yanxishe.modules.company.entity.toElementFromTopic
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyPlanStageDetail
import com.eltalix.yanxishe.modules.company.modules.study.entity.post.HDLinkPost
import com.eltalix.yanxishe.modules.course.widget.CenteredImageSpan
import com.eltalix.yanxishe.tools.TextMixUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import app.company.api.CompanyApiService
import callback.HttpCallback
import app.http.HttpRestManager
import app.http.HttpResultMerger
import router.Router
import app.common.ScreenUtils

class HDCompanyPlanStageDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val stageInfo: TextView
    private val elementsView: RecyclerView
    private val completeIcon: ImageView
    /**
     * Empty until setData runs, so a visit reported before then carries an empty plan id.
     */
    private var planId = ""

    /**
     * Defaults to true, so the completion icon can show before setTitleShow is ever called.
     */
    private var titleShown = true
    private var phaseComplete = false

    /**
     * Each row binds the icon, tag, a title with a type badge, an info line and a coloured
     * progress label.
     */
    private val elementAdapter: BaseQuickAdapter<HDCompanyPlanStageElementBean, BaseViewHolder> = object : BaseQuickAdapter<HDCompanyPlanStageElementBean, BaseViewHolder>(R.layout.item_plan_stage_element_view) {
        override fun convert(helper: BaseViewHolder, item: HDCompanyPlanStageElementBean?) {
            item ?: return
            helper.getView<RoundWebImageView>(R.id.iv_element_icon).setImageUrl(item.element_img)
            helper.itemView.setOnClickListener { onElementClick(item, context) }
            helper.setText(R.id.tv_element_tag, item.element_tag)
            helper.setText(R.id.tv_element_title, buildTitleSpan(item.element_title, item.finish_type))
            // Extra info wins whenever it is non-empty; TextUtils.isEmpty treats both null and ""
            // as empty and falls back to the study count.
            val elementInfo = if (TextUtils.isEmpty(item.element_extra_info)) item.element_study_num else item.element_extra_info
            helper.setText(R.id.tv_element_info, TextMixUtils.stripRichTags(elementInfo))

            // Only element_status 1 gets the orange text and orange icon; every other value gets
            // grey.
            val textColor = if (item.element_status == 1) "#ff7801" else "#888D98"
            val progressIcon = resources.getDrawable(if (item.element_status == 1) R.mipmap.icon_company_orange_angle else R.drawable.icon_company_gray_join_angle)
            // setCompoundDrawables draws with the drawable's own bounds, so a 14dp square is set
            // here first.
            progressIcon.setBounds(0, 0, ScreenUtils.getInstance().dpToPx(14f), ScreenUtils.getInstance().dpToPx(14f))
            helper.getView<TextView>(R.id.tv_element_progress).apply {
                setCompoundDrawables(null, null, progressIcon, null)
                setTextColor(Color.parseColor(textColor))
            }.text = TextMixUtils.stripRichTags(item.element_progress)
        }

        private fun onElementClick(bean: HDCompanyPlanStageElementBean, context: Context) {
            // link missions report the visit before opening the page
            if (bean.element_type == 3) {
                // The visit is reported even when page_url is null and no page opens.
                postLink(bean.element_id, planId)
            }
            val url = bean.page_url ?: return
            Router.getInstance().build(Uri.parse(url)).navigation(context)
        }
    }


    init {
        inflate(context, R.layout.view_plan_stage_detail, this)
        completeIcon = findViewById(R.id.iv_complete_icon)
        stageInfo = findViewById(R.id.tv_stage_info)
        elementsView = findViewById(R.id.rv_elements)
        elementsView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The transparent 24dp dividers act only as vertical spacing between rows.
        elementsView.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .size(ScreenUtils.getInstance().dpToPx(24f))
                .color(Color.TRANSPARENT)
                .build())
        elementsView.adapter = elementAdapter
        // Scrolling is left to any enclosing scroll container rather than this list.
        elementsView.isNestedScrollingEnabled = false
    }

    fun setData(data: HDCompanyPlanStageDetail) {
        planId = data.plan_id
        stageInfo.text = data.phase_title + " " + data.phase_date
        // Only status code 2 counts as complete.
        phaseComplete = data.phase_status_code == 2
        completeIcon.visibility = if (phaseComplete && titleShown) View.VISIBLE else View.GONE
        // A null mission_list gives the adapter null rather than an empty list; otherwise the list
        // starts at capacity 10 and grows as needed.
        val elementList = if (data.mission_list == null) null else ArrayList<HDCompanyPlanStageElementBean?>(10)
        data.mission_list?.forEach {
            var element: HDCompanyPlanStageElementBean? = null
            // Type 0 reads course_node, type 3 reads link_node, and any other type reads
            // topic_node; if that node is null, a null entry is still added, and convert returns
            // early for it.
            if (it.mission_type == 0) {
                if (it.course_node != null) {
                    element = it.course_node!!.toElementFromCourse()
                }
            } else if (it.mission_type == 3) {
                if (it.link_node != null) {
                    element = it.link_node!!.toElementFromLink()
                }
            } else if (it.topic_node != null) {
                element = it.topic_node!!.toElementFromTopic()
            }
            // The !! holds because forEach runs only when mission_list is non-null, which is
            // exactly when elementList was created.
            elementList!!.add(element)
        }
        // Replaces all earlier rows, so each call shows only the latest phase's missions.
        elementAdapter.setNewData(elementList)
    }

    fun setTitleShow(boolean: Boolean) {
        titleShown = boolean
        stageInfo.visibility = if (boolean) View.VISIBLE else View.GONE
        completeIcon.visibility = if (boolean && phaseComplete) View.VISIBLE else View.GONE
    }

    private fun buildTitleSpan(title: String?, type: Int): CharSequence? {
        // Finish types other than 1 and 2 have no badge, so the title comes back unchanged.
        val typeDrawable = getTypeDrawable(type) ?: return title
        // the leading placeholder characters are replaced by the type icon
        return if (title.isNullOrEmpty()) title else SpannableStringBuilder("类型展位  ").apply {
            this.append(title)
            this.setSpan(CenteredImageSpan(typeDrawable), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    private fun getTypeDrawable(type: Int): Drawable? {
        // Type 1 and type 2 each map to their own badge; any other value yields null.
        val drawable = when (type) {
            1 -> resources.getDrawable(R.drawable.ic_note_type_must_learn)
            2 -> resources.getDrawable(R.drawable.ic_note_type_choose_learn)
            else -> null
        }
        // Bounds of 30 by 18 dp are needed because the image span draws with them.
        drawable?.setBounds(0, 0, ScreenUtils.getInstance().dpToPx(30f), ScreenUtils.getInstance().dpToPx(18f))
        return drawable
    }

    private fun postLink(missionId: String?, planId: String?) {
        val companyApiService = HttpRestManager.getInstance().createService(CompanyApiService::class.java)
        val visitLink = companyApiService.visitLink(HDLinkPost(missionId, planId))
        // The visit is not awaited; the row's navigation goes ahead at once.
        HttpResultMerger.subscribeWithCallback(visitLink, LinkPostCallback())
    }

    /**
     * Both handlers are empty, so neither success nor failure of the visit report changes anything
     * on screen.
     */
    class LinkPostCallback : HttpCallback<EmptNetData>() {
        override fun onSuccess(type: Int, data: EmptNetData?) {

        }

        override fun onFail(type: Int, throwable: Throwable?) {

        }
    }
}
