/*
 * Shows a horizontal row of collection entries, each made of an icon and a name, and opens an
 * entry's page when it is tapped. The constructor inflates the layout and attaches the adapter
 * with a horizontal LinearLayoutManager and a transparent 10dp divider used as spacing. setData
 * then replaces the adapter's list. A tap is tracked through ElementTrack before routing, and
 * entries without a page_url ignore taps.
 */
package com.eltalix.yanxishe.modules.usercenter.widget

import android.content.Context
import android.graphics.Color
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
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.usercenter.entity.HDUserCollectItem
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import router.Router

class HDUserCollectInfoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val mCollectAdapter = object : BaseQuickAdapter<HDUserCollectItem, BaseViewHolder>(R.layout.item_user_collect) {
        override fun convert(helper: BaseViewHolder, item: HDUserCollectItem?) {
            if (item != null) {
                helper.setText(R.id.tv_name, item.name)
                helper.getView<WebImageView>(R.id.iv_icon).setImageUrl(item.image_url)
                // The listener is set again on every bind, replacing the one left on the recycled
                // holder by the item it showed before.
                helper.itemView.setOnClickListener {
                    // page_id falls back to an empty string when the context is not an
                    // AbsBaseActivity.
                    if (!item.page_url.isNullOrEmpty()) {
                        ElementTrack.trackElementClick(EventProperties().apply {
                            put("page_id", (context as? AbsBaseActivity)?.getRouterPath() ?: "")
                            put("element_name", item.name)
                        })
                        // page_url is parsed into a Uri and routed with the adapter's mContext.
                        Router.getInstance().build(Uri.parse(item.page_url)).navigation(mContext)
                    }
                }
            }
        }

    }

    private val collectList: RecyclerView

    init {
        View.inflate(context, R.layout.view_user_collect_info, this)
        collectList = findViewById<RecyclerView>(R.id.rv_collect).apply {
            adapter = mCollectAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(VerticalDividerItemDecoration.Builder(context).apply {
                size(ScreenUtils.getInstance().dp2px(10f))
                color(Color.TRANSPARENT)
            }.build())
        }
    }

    /**
     * A null list is ignored and keeps the current entries, while an empty list clears the row.
     */
    fun setData(data: List<HDUserCollectItem>?) {
        data?.apply {
            mCollectAdapter.setNewData(this)
        }
    }
}
