/*
 * Shows forerunner cards in a horizontal list with 8dp transparent gaps and handles taps on them.
 * A tap clears the card's red-dot flag and redraws that row. Then, if the card has a page url, the
 * tap logs an element click event and routes to that url. setData replaces the whole list, and
 * null input leaves the current list as it is.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.ElementTrack
import app.common.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.HDAISchoolFragment
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAIForeRunnerCardInfo
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import router.Router

class HDAISchoolForeRunnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
):FrameLayout(context, attrs) {

    private val adapter: ForeRunnerAdapter = ForeRunnerAdapter(R.layout.layout_fore_runner_item)
    private val recyclerView: RecyclerView

    init {
        FrameLayout.inflate(context, R.layout.ai_school_fore_runner_view, this)
        recyclerView = findViewById(R.id.rv_fore_runner)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            VerticalDividerItemDecoration.Builder(context)
                .size(ScreenUtils.getInstance().dpToPx(8f)).color(0).build()
        )

        // The lambda's adapter parameter shadows the field, so the field is reached as
        // this.adapter when the row is refreshed.
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val bean = adapter.data[position] as HDAIForeRunnerCardInfo
                // The red dot is cleared before the url check, so a card with no link still loses
                // its dot when tapped. Only the in-memory bean changes.
                bean.has_red_dot_msg = 0
                this.adapter.notifyItemChanged(position)
                if (bean.page_url.isNullOrEmpty()) return@OnItemClickListener
                val properties = EventProperties()
                // page_id is the hosting activity's route path, or an empty string when the
                // context is not an AbsBaseActivity.
                properties.put("page_id", (context as? AbsBaseActivity)?.routerPath ?: "")
                properties.put("view_tab", "AI研习社")
                properties.put("element_name", bean.name)
                // The access level is read from the fragment's shared value at the moment of the
                // click, not when the data was set.
                properties.put("access_level", HDAISchoolFragment.sharedAccessLevel.toString() + "")
                properties.put("card_type", "ai_yxs_home_creator")
                properties.put("module", bean.card_id)
                ElementTrack.trackElementClick(properties)
                // Navigation uses this view's context, which is the same one checked above for
                // page_id.
                bean.page_url?.let { Router.getInstance().build(Uri.parse(it)).navigation(context) }
            }
    }

    fun setData(data: List<HDAIForeRunnerCardInfo>?) {
        data ?: return

        adapter.setNewData(data)
    }
}
