/*
 * Shows a report card with a title, a body text and a horizontal row of tag labels fed through a
 * BaseQuickAdapter. init inflates the layout and wires the RecyclerView once. setData then either
 * hides the card for null input or replaces its text and labels.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicReportInfo
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import app.common.ScreenUtils

class HDAIPostExploreReportView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    /**
     * Each string in the list becomes one item_explore_report_label row, with that string as its
     * text.
     */
    private val labelAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_explore_report_label) {

        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.tv_label, item)
        }

    }
    private lateinit var labelList: RecyclerView


    init {
        FrameLayout.inflate(context, R.layout.view_ai_post_explore_report, this)
        titleView = findViewById(R.id.tv_title)
        labelList = findViewById<RecyclerView>(R.id.rv_labels).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = labelAdapter
            // The divider is transparent and 3dp wide, so it only adds spacing between
            // neighbouring labels.
            addItemDecoration(VerticalDividerItemDecoration.Builder(context)
                .size(ScreenUtils.getInstance().dpToPx(3f))
                .color(Color.TRANSPARENT)
                .build())
        }
        contentView = findViewById(R.id.tv_content)
    }

    fun setData(info: HDAISchoolDynamicReportInfo?) {
        if (info == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        titleView.text = info.title
        contentView.text = info.content
        // setNewData replaces the whole label list, so labels from an earlier call do not remain.
        labelAdapter.setNewData(info.tag)
    }

}
