/*
 * Shows user metrics as a horizontal row of cells, each with a name and a value, and opens a page
 * when a cell is tapped. The constructor inflates the layout and attaches the adapter to a
 * horizontal list with no divider, because each cell's width is fixed during binding. setData
 * swaps in a new list. A tap is tracked and then page_url is routed, and both happen only when
 * page_url is non-empty.
 */
package com.eltalix.yanxishe.modules.usercenter.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.ElementTrack
import app.common.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.usercenter.entity.HDUserMetric
import router.Router

class HDUserDataBoardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val mDataBoardAdapter = object : BaseQuickAdapter<HDUserMetric, BaseViewHolder>(R.layout.item_user_data_board) {
        override fun convert(helper: BaseViewHolder, item: HDUserMetric?) {
            // Integer division truncates: on a 1080px screen where 32dp is 96px, each cell is 984
            // / 5 = 196px, so five cells leave up to 4px of the row unused.
            if (item != null) {
                // Five items share the screen width minus the side margins
                helper.itemView.layoutParams.width = (ScreenUtils.getInstance().getScreenWidth(context) - ScreenUtils.getInstance().dpToPx(32f)) / 5
                helper.setText(R.id.tv_name, item.name)
                helper.setText(R.id.tv_value, item.num)
                // page_id is the context's router path, or an empty string when the context is not
                // an AbsBaseActivity.
                helper.itemView.setOnClickListener {
                    if (!item.page_url.isNullOrEmpty()) {
                        ElementTrack.trackElementClick(EventProperties().apply {
                            put("page_id", (context as? AbsBaseActivity)?.getRouterPath() ?: "")
                            put("element_name", item.name)
                        })
                        Router.getInstance().build(Uri.parse(item.page_url)).navigation(mContext)
                    }
                }
            }
        }

    }

    private val metricList: RecyclerView

    init {
        View.inflate(context, R.layout.view_user_data_board, this)
        metricList = findViewById<RecyclerView>(R.id.rv_user_data).apply {
            adapter = mDataBoardAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**
     * Null data keeps the current metrics, while an empty list clears them.
     */
    fun setData(data: List<HDUserMetric>?) {
        data?.apply {
            mDataBoardAdapter.setNewData(this)
        }
    }
}
