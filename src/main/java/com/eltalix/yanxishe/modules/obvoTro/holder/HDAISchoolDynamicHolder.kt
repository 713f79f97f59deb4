/*
 * Binds a home card made of a title view above a vertical list of dynamic items. initView finds
 * both views, adds row spacing and attaches the inner adapter. setData stamps the card's id and a
 * fixed card type onto the title info, and tags each dynamic item with the parent's card id, a tab
 * name and allow_jump. It then gives the list to the adapter, whose rows each delegate to
 * HDAISchoolDynamicView.
 */
package com.eltalix.yanxishe.modules.obvoTro.holder

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCardInfo
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicCardInfo
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolDynamicView
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolTitleView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.common.ScreenUtils

class HDAISchoolDynamicHolder (
    view: View,
    back: IBaseMultiCallBack?
) : AbsBaseMultiViewHolder<HDAISchoolCardInfo>(view, back) {
    private val TAG = "HDAISchoolDynamicHolder"

    private lateinit var mCvTitle: HDAISchoolTitleView
    private lateinit var mRvDynamic : RecyclerView

    /**
     * Created once per holder from mContext and reused by every setData call.
     */
    private val mLinearLayoutManager =
        LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)


    override fun initView() {
        mCvTitle = getView(R.id.cv_title)

        mRvDynamic = getView(R.id.rv_dynamic)

        mRvDynamic.adapter = mDynamicAdapter

        // The transparent 8dp divider only spaces the rows apart.
        mRvDynamic.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
            .color(Color.TRANSPARENT)
            .size(ScreenUtils.getInstance().dpToPx(8f))
            .build())
    }

    override fun setData(info: HDAISchoolCardInfo?) {
        info?:return

        info.title_info?.card_id = info.card_id
        info.title_info?.card_type = "ai_yxs_home_dynamics"
        mCvTitle.setData(info.title_info)

        mRvDynamic.layoutManager = mLinearLayoutManager

        // The adapter is set again here, as initView may run before the adapter exists
        mRvDynamic.adapter = mDynamicAdapter

        // Mutates the items in place so each row sees the parent card's id and jump permission; a
        // null list skips this step.
        info.dynamic_card?.forEach {
            it.dynamic?.card_id = info.card_id
            it.dynamic?.view_tab = "Ai研习社"
            it.allow_jump = info.allow_jump
        }
        mDynamicAdapter.setNewData(info.dynamic_card)
    }

    private val mDynamicAdapter =
        object : BaseQuickAdapter<HDAISchoolDynamicCardInfo, BaseViewHolder>(R.layout.item_ai_school_dynamic_home) {
            override fun convert(helper: BaseViewHolder, info: HDAISchoolDynamicCardInfo?) {
                // A null row returns without binding its view.
                info?:return
                helper.getView<HDAISchoolDynamicView>(R.id.cv_dynamic).setData(info)
            }
        }
}
