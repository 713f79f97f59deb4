/*
 * Shows one recommended team as a list row. initView looks up the ColearingRecommentTeamView, and
 * setData gives it 12dp horizontal margins on both sides and passes the item's page_id, viewTab
 * and teamObj to its bind method.
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import android.view.View
import app.common.ScreenUtils
import app.view.ViewHelper
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.entity.item.RecommentTeamItem
import com.eltalix.yanxishe.modules.sytafen.widget.ColearingRecommentTeamView

/**
 * 功能描述：推荐分队holder
 **/
class SytafenRecommendTeamHolder : AbsBaseMultiViewHolder<RecommentTeamItem> {
    private lateinit var mColearingRecommentTeamView: ColearingRecommentTeamView
    private var mTeamItem: RecommentTeamItem? = null

    constructor(itemView: View?, back: IBaseMultiCallBack?) : super(itemView, back)

    override fun initView() {
        mColearingRecommentTeamView = getView(R.id.colearingRecommentTeamView)
    }

    override fun setData(item: RecommentTeamItem?) {
        mTeamItem = item
        ViewHelper.setHorizontalMargins(mColearingRecommentTeamView, ScreenUtils.getInstance().dpToPx(12f), ScreenUtils.getInstance().dpToPx(12f))
        // When the item or its teamObj is null, bind is skipped and the view keeps what it showed
        // for the previous item.
        item?.teamObj?.let { mColearingRecommentTeamView.bind(item.page_id, item.viewTab, it) }
    }
}
