/*
 * Shows a horizontal list of course entrances. setEntrances replaces the backing list in place and
 * refreshes the adapter, which holds that same list instance. A tapped item with a page_url is
 * routed through Router and then reported to the listener by its text. Items without a page_url do
 * nothing.
 */
package com.eltalix.yanxishe.modules.discovery.v2.widget

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.discovery.v2.entity.EntranceObj
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

import app.common.ScreenUtils

import router.Router

/**
 * 课程入口 列表
 */
class EntranceListView : RecyclerView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Stored in a private field that shadows View's own context property. It is set here,
        // before the layout manager and divider that read it are created.
        this.context = context
        layoutManager =
            LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
        addItemDecoration(VerticalDividerItemDecoration.Builder(this.context).size(
            ScreenUtils.getInstance().dp(
                10)).color(Color.parseColor("#00000000")).build())
        // getOrNull returns null for a position outside the current list, so such a tap is
        // ignored.
        adapter.setOnItemClickListener { _, _, position ->
            entranceList.getOrNull(position)?.let {
                it.page_url?.let {
                    Router.getInstance().build(Uri.parse(it)).navigation(context)
                    // An item with null text is reported as an empty string.
                    itemClickListener?.invoke(entranceList.getOrNull(position)?.text ?: "")
                }
            }
        }
        setAdapter(adapter)
    }

    private val context: Context

    private val entranceList =
        arrayListOf<EntranceObj>()

    private val adapter = object : BaseQuickAdapter<EntranceObj, BaseViewHolder>(
        R.layout.course_discovery_entrance_list_item, entranceList) {
        override fun convert(helper: BaseViewHolder, item: EntranceObj?) {
            helper.setText(R.id.tv_name, item?.text)
        }
    }

    private var itemClickListener: ((itemName: String) -> Unit)? = null

    /**
     * 初始化数据
     */
    fun setEntrances(
        list: List<EntranceObj>,
        listener: ((itemName: String) -> Unit)?
    ) {
        itemClickListener = listener
        // The list is cleared and refilled rather than replaced because the adapter holds this
        // exact list object.
        entranceList.clear()
        entranceList.addAll(list)
        adapter.notifyDataSetChanged()
    }
}
