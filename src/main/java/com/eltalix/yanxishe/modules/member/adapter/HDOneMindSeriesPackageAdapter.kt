/*
 * Binds one series course package card and gives its bottom link a tracked click. The top image
 * height follows the screen width and the image ratio. The card background comes from
 * GradientDrawableUtils, using the package's background_color. A nested vertical list gets a fresh
 * HDCommonItemAdapter filled from obj_list. Tapping the bottom text reports a click event with
 * reportClick, then routes to bottom_page_url through Router.
 */
package com.eltalix.yanxishe.modules.member.adapter

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.member.bean.OneMindSeriesCoursePackage
import com.eltalix.yanxishe.tools.GradientDrawableUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.common.ScreenUtils
import router.Router
import analytics.ElementTrack

class HDOneMindSeriesPackageAdapter(private val moduleName: String?) : BaseQuickAdapter<OneMindSeriesCoursePackage, BaseViewHolder>(R.layout.item_one_mind_series_package) {
    override fun convert(helper: BaseViewHolder, omscp: OneMindSeriesCoursePackage?) {
        val iv_top = helper.getView<RoundWebImageView>(R.id.iv_top)
        val rv_course = helper.getView<RecyclerView>(R.id.rv_course)
        // The layout manager is set again on every bind, so a recycled holder always gets a
        // vertical, non-reversed list.
        rv_course.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // Holders are recycled, so without this check every rebind would add another transparent
        // 16dp gap between courses.
        if (rv_course.itemDecorationCount == 0) {
            rv_course.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext).size(ScreenUtils.getInstance().dpToPx(16f)).color(Color.TRANSPARENT).build())
        }
        val tv_see_all = helper.getView<TextView>(R.id.tv_see_all)
        val cl_content = helper.getView<ConstraintLayout>(R.id.cl_content)
        if (null != omscp) {
            iv_top.layoutParams?.let {
                // Screen width minus 16dp on each side, which the layout is assumed to use as
                // margins. For example, 1080px at 3x density gives 1080 - 48*2 = 984px.
                val itemWidth = ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dpToPx(16f) * 2
                // Without an image ratio the image is square. With ratio 1.5, a 984px width gives
                // a height of 656px.
                val ratio = omscp.background_img?.ratio ?: 1f
                it.height = (itemWidth.toFloat() / ratio).toInt()
            }
            // If background_color is missing, #f5f5f5 is used. Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            cl_content.background = GradientDrawableUtils.createSolidDrawable(
                Color.WHITE,
                8f,
                omscp.background_color?.let { Color.parseColor(it) } ?: Color.parseColor("#f5f5f5"),
                1f
            )

            iv_top.setImageUrl(omscp.background_img?.img_url)
            //课程
            val adapter = HDCommonItemAdapter("one_mind_series_card", moduleName)
            rv_course.adapter = adapter
            adapter.setNewData(omscp.obj_list)

            tv_see_all.text = omscp.bottom_text
            // The listener is replaced on each bind, so it always refers to the package currently
            // bound.
            tv_see_all.setOnClickListener {
                onBottomClick(omscp, this, it)
            }
        }
    }

    private fun onBottomClick(item: OneMindSeriesCoursePackage, adapter: HDOneMindSeriesPackageAdapter, view: View?) {
        // With no bottom_page_url the tap does nothing, and no tracking event is sent.
        item.bottom_page_url?.let {
            adapter.reportClick(item.bottom_text, null, false)
            Router.getInstance()
                .build(Uri.parse(it))
                .navigation(adapter.mContext)
        }
    }

    private fun reportClick(elementName: String?, contentNo: String?, isCourse: Boolean) {
        val properties = EventProperties()
        (mContext as? AbsBaseActivity)?.let {
            properties.put("page_id", it.routerPath)
        }
        elementName?.let { properties.put("element_name", it) }
        properties.put("card_type", "one_mind_series_card")
        properties.put("module", moduleName)
        contentNo?.let { properties.put("content_no", it) }
        // This adapter only calls reportClick with isCourse false, so content_type is never set
        // from here.
        if (isCourse) {
            properties.put("content_type", "课程")
        }
        properties.put("view_tab", "会员")
        ElementTrack.trackElementClick(properties)
    }
}
