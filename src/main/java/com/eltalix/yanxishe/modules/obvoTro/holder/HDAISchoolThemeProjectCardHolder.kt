/*
 * Shows one card made of a title view above a nested list of theme project items, each with a
 * title, tags and cover image. initView looks up the title view and the list, creates an inline
 * quick adapter whose rows are filled by setListData, and adds 16dp spacing between rows. setData
 * keeps the card in mData, passes its title info to the title view and replaces the adapter's
 * rows. setData and the click handlers use the lateinit fields, so initView must have run first,
 * or Kotlin throws UninitializedPropertyAccessException.
 */
package com.eltalix.yanxishe.modules.obvoTro.holder

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.ItemObvoTroProjectCardChildBinding
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCardInfo
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolThemeProjectInfo
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolTitleView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import router.Router
import analytics.ElementTrack
import app.common.ScreenUtils

class HDAISchoolThemeProjectCardHolder(val view: View, back: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<HDAISchoolCardInfo>(view, back) {

    /**
     * Read when a row is clicked, not when it is bound, so a click logs the card id from the
     * latest setData on this holder.
     */
    var mData: HDAISchoolCardInfo? = null
    private lateinit var mCvTitle: HDAISchoolTitleView
    private lateinit var mRecyclerview: RecyclerView
    private lateinit var mAdapter: BaseQuickAdapter<HDAISchoolThemeProjectInfo, BaseViewHolder>

    override fun initView() {
        mCvTitle = getView(R.id.cv_title) as HDAISchoolTitleView
        mRecyclerview = getView(R.id.recycler_view) as RecyclerView
        // Each row is filled by setListData, using the row's own holder and item.
        mAdapter = object : BaseQuickAdapter<HDAISchoolThemeProjectInfo, BaseViewHolder>(R.layout.item_ai_school_project_card_child) {
            override fun convert(helper: BaseViewHolder, item: HDAISchoolThemeProjectInfo?) {
                setListData(helper, item)
            }
        }
        mRecyclerview.adapter = mAdapter
        val decorationSize = ScreenUtils.getInstance().dpToPx(16)
        // A colour of 0 is fully transparent in ARGB, so the divider only adds a 16dp gap.
        mRecyclerview.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext)
                    .size(decorationSize).color(0).build())
    }

    fun setListData(holder: BaseViewHolder,
                    info: HDAISchoolThemeProjectInfo?) {
        // Binds to the recycled row's existing views instead of inflating new ones.
        val binding = ItemObvoTroProjectCardChildBinding.bind(holder.itemView)
        binding.tvTitle.text = info?.title
        binding.tvSubTitle.text = info?.tags
        binding.ivImg.setImageUrl(info?.cover_img)
        // The listener is set again on each bind, so a recycled row always acts on the item it
        // currently shows.
        holder.itemView.setOnClickListener {
            // A null or empty page_url skips only the navigation; the click is still tracked
            // below.
            if (!info?.page_url.isNullOrEmpty()) {
                Router.getInstance().build(Uri.parse(info?.page_url)).navigation(mContext)
            }
            val eventProperties = EventProperties()
            // page_id falls back to an empty string when the context is not an AbsBaseActivity or
            // has no routerPath.
            val routerPath = (mContext as? AbsBaseActivity)?.routerPath
            eventProperties.put("page_id", routerPath ?: "")
            eventProperties.put("element_name", info?.title)
            eventProperties.put("module", mData?.card_id)
            eventProperties.put("card_type", "ai_yxs_home_theme")
            eventProperties.put("content_type", "主题项目")
            ElementTrack.trackElementClick(eventProperties)
        }
    }

    override fun setData(data: HDAISchoolCardInfo?) {
        mData = data
        mCvTitle.setData(data?.title_info)
        mAdapter.setNewData(data?.theme_project_card)
    }
}
