/*
 * Shows a study plan's title row and its phases. bindStageInfo stamps the plan id on each phase.
 * With more than one phase it shows a horizontal tab list and the selected phase's details below
 * it. Otherwise it hides the tabs and shows the single phase with its own title. Tab clicks reach
 * the listener set in setupStageList, which reads the stored stageInfo, so it acts on the most
 * recently bound data. The right-hand title link and the see-all link route through Router to URLs
 * taken from the same data.
 */
package com.eltalix.yanxishe.modules.company.modules.study.widget

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.study.adapter.HDCompanyStageTabAdapter
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyPlanStageInfo
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

import router.Router

import app.common.ScreenUtils

/**
 * 学习计划
 */
class HDCompanyPlanDetailView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) :
        FrameLayout(
                context,
                attrs
        ) {

    private var titleView: TextView
    private var seeDetailView: TextView
    private var stageRecycler: RecyclerView
    private var stageDetailView: HDCompanyPlanStageDetailView
    private var seeAllView: TextView

    private var stageInfo: HDCompanyPlanStageInfo? = null
    private var stageTabAdapter: HDCompanyStageTabAdapter = HDCompanyStageTabAdapter()

    private val layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
    )

    init {
        inflate(context, R.layout.view_plan_detail, this)

        titleView = findViewById(R.id.tv_title)
        seeDetailView = findViewById(R.id.tv_see_detail)
        stageRecycler = findViewById(R.id.rv_stage_info)
        stageDetailView = findViewById(R.id.cv_stage_detail)
        seeAllView = findViewById(R.id.tv_see_all)

        setupStageList()
    }

    // 阶段列表
    private fun setupStageList() {
        stageRecycler.setLayoutManager(layoutManager)
        stageRecycler.adapter = stageTabAdapter
        // Divider colour 0 is fully transparent, so the decoration only adds an 8 dp gap between
        // tabs.
        stageRecycler.addItemDecoration(
                VerticalDividerItemDecoration.Builder(context)
                        .color(0)
                        .size(ScreenUtils.getInstance().dp2px(8))
                        .build()
        )

        // A tab click moves the adapter's selection, and the full redraw clears the old highlight.
        // The detail card then switches to that phase. An index with no phase leaves the card as
        // it was.
        stageTabAdapter.setListener(object : HDCompanyStageTabAdapter.OnStageClickListener {
            override fun onStageClick(position: Int) {
                stageTabAdapter.setSelectedPosition(position)
                stageTabAdapter.notifyDataSetChanged()

                stageRecycler.scrollToPosition(position)

                stageInfo?.phase_card?.phase_list?.getOrNull(position)?.let {
                    stageDetailView.setData(it)
                }
            }

        })
    }

    /**
     * This must run before any tab click can act, because the listener reads the stageInfo stored
     * here. Writing plan_id changes the phase objects inside the caller's data.
     */
    fun bindStageInfo(
            stageInfo: HDCompanyPlanStageInfo,
            plan_id : String,
    ) {
        this.stageInfo = stageInfo

        this.stageInfo?.let {
            it.phase_card?.phase_list?.forEach { phaseCard ->
                phaseCard.plan_id = plan_id
            }
        }

        (this.stageInfo?.phase_card?.phase_list?.size ?: 0).let {
            // Example: three phases with phase_index 2 select and scroll to the third tab and show
            // its details. A null phase_index falls back to 0. An index past the list shows no new
            // details.
            if (it > 1) {
                stageTabAdapter.setStageList(this.stageInfo?.phase_card?.phase_list)
                stageTabAdapter.setSelectedPosition(this.stageInfo?.phase_card?.phase_index ?: 0)
                stageTabAdapter.notifyDataSetChanged()
                stageRecycler.visibility = View.VISIBLE
                seeAllView.visibility = View.VISIBLE

                stageRecycler.scrollToPosition(this.stageInfo?.phase_card?.phase_index ?: 0)

                stageDetailView.setTitleShow(false)
                stageInfo.phase_card?.phase_list?.getOrNull(this.stageInfo?.phase_card?.phase_index
                                ?: 0)?.let {
                    stageDetailView.setData(it)
                }
            } else {
                // With zero or one phase, the tab row and the see-all link are hidden. With zero
                // phases, getOrNull gives null and the detail card keeps its earlier data.
                stageRecycler.visibility = View.GONE
                seeAllView.visibility = View.GONE

                stageDetailView.setTitleShow(true)
                stageInfo.phase_card?.phase_list?.getOrNull(0)?.let {
                    stageDetailView.setData(it)
                }
            }
        }

        val titleData = stageInfo.title_info
        titleView.text = titleData?.title

        // A null or empty right_title hides the see-detail link.
        if (TextUtils.isEmpty(titleData?.right_title)) {
            seeDetailView.visibility = View.GONE
        } else {
            seeDetailView.visibility = View.VISIBLE
            seeDetailView.text = titleData?.right_title
        }

        // Both listeners are replaced on each bind and do nothing when their URL is null.
        seeDetailView.setOnClickListener {
            stageInfo.title_info?.page_url?.let {
                Router.getInstance().build(Uri.parse(it))
                        .navigation(context)
            }
        }

        seeAllView.setOnClickListener {
            stageInfo.phase_list_page_url?.let {
                Router.getInstance().build(Uri.parse(it))
                        .navigation(context)
            }
        }
    }

}
