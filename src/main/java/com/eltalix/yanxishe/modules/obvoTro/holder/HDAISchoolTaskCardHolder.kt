/*
 * Shows a titled card whose task entries fill a nested RecyclerView, separated by 16dp transparent
 * dividers. initView builds the adapter and the decoration once, and setData only swaps the title
 * and the list contents.
 */
package com.eltalix.yanxishe.modules.obvoTro.holder

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.common.ScreenUtils
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCardInfo
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolTaskCardInfo
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolTaskCardView
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolTitleView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class HDAISchoolTaskCardHolder(view: View, back: IBaseMultiCallBack?):
        AbsBaseMultiViewHolder<HDAISchoolCardInfo>(view, back) {

    private lateinit var mCvTitle: HDAISchoolTitleView
    private lateinit var mRecyclerview: RecyclerView
    private lateinit var mAdapter: BaseQuickAdapter<HDAISchoolTaskCardInfo, BaseViewHolder>

    override fun initView() {
        mCvTitle = getView(R.id.cv_title) as HDAISchoolTitleView
        mRecyclerview = getView(R.id.recycler_view) as RecyclerView
        // The root view of each child row must be an HDAISchoolTaskCardView. The unchecked cast
        // throws ClassCastException otherwise.
        mAdapter = object : BaseQuickAdapter<HDAISchoolTaskCardInfo, BaseViewHolder>(R.layout.item_ai_school_task_card_child) {
            override fun convert(helper: BaseViewHolder, info: HDAISchoolTaskCardInfo?) {
                (helper.itemView as HDAISchoolTaskCardView).setData(info)
            }
        }
        mRecyclerview.adapter = mAdapter
        // Added only in initView. Adding it again on each bind would stack the gaps.
        mRecyclerview.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext).size(ScreenUtils.getInstance().dpToPx(16)).color(Color.TRANSPARENT).build())
    }

    /**
     * Unlike the live and series holders, the title info is passed as-is, without stamping card_id
     * or card_type. A null info gives the title null and, through setNewData, an empty list.
     */
    override fun setData(info: HDAISchoolCardInfo?) {
        mCvTitle.setData(info?.title_info)

        mAdapter.setNewData(info?.task_card)
    }
}
