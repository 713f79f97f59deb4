/*
 * Binds a member-page card that shows a title, an optional "see all" link and a vertical list of
 * series packages. initView looks up the three views and gives the list a vertical layout with a
 * transparent 16dp gap between rows. setData then fills them from one card object, building a new
 * package adapter keyed by the card id on each call. A click on the link records an analytics
 * event tagged with the card id, then routes to the link's URL.
 */
package com.eltalix.yanxishe.modules.member.holder

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils
import analytics.ElementTrack
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.member.adapter.HDOneMindSeriesPackageAdapter
import com.eltalix.yanxishe.modules.member.bean.HDMemberOneMindSeriesCardData
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import router.Router

class HDMemberOneMindSeriesHolder(view: View, back: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<HDMemberOneMindSeriesCardData>(view, back) {

    private lateinit var mTvTitle: TextView

    private lateinit var mTvSeeAll: TextView

    private lateinit var mRvSeriesPackage: RecyclerView

    override fun initView() {
        mTvTitle = getView(R.id.tv_title) as TextView
        mTvSeeAll = getView(R.id.tv_see_all) as TextView
        // The divider is transparent, so it only spaces rows 16dp apart and draws nothing.
        mRvSeriesPackage = (getView(R.id.rv_series_package) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(mContext)
                    .size(ScreenUtils.getInstance().dpToPx(16f))
                    .color(Color.TRANSPARENT)
                    .build()
            )
        }
    }

    override fun setData(data: HDMemberOneMindSeriesCardData?) {
        // A null card returns early, so the views keep whatever the previous bind put in them.
        if (data == null) {
            return
        }

        mTvTitle.text = data.title

        // The link shows only when its title has text; its URL is not checked until the click.
        if (data.right_top_title.isNullOrEmpty()) {
            mTvSeeAll.visibility = View.GONE
        } else {
            mTvSeeAll.visibility = View.VISIBLE
            mTvSeeAll.text = data.right_top_title
            mTvSeeAll.setOnClickListener {
                // The URL is read at click time; if it is null, neither the event nor the
                // navigation happens.
                val url = data.right_top_page_url ?: return@setOnClickListener
                // The card id goes in as the module, and the null content number means no
                // content_no key is added.
                sendClickEvent(data.right_top_title, data.card_id, null)
                Router.getInstance().build(Uri.parse(url)).navigation(mContext)
            }
        }

        // Each bind installs a fresh adapter on the list, replacing the one from the previous
        // bind.
        val adapter = HDOneMindSeriesPackageAdapter(data.card_id).apply {
            mRvSeriesPackage.adapter = this
        }
        adapter.setNewData(data.column_list)
    }

    private fun sendClickEvent(
        elementName: String?, module: String?,
        contentNo: String?, isCourse: Boolean = false
    ) {
        // page_id is added only when the context is an AbsBaseActivity, and element_name and
        // content_no only when non-null, while module is put even when null.
        val properties = EventProperties().apply {
            ((mContext as? AbsBaseActivity))?.let { put("page_id", it.routerPath) }
            elementName?.let { put("element_name", it) }
            put("card_type", "one_mind_series_card")
            put("module", module)
            contentNo?.let { put("content_no", it) }
            if (isCourse) {
                put("content_type", "课程")
            }
            put("view_tab", "会员")
        }

        ElementTrack.trackElementClick(properties)
    }

}
