/*
 * Binds a card made of a title view and a creator view. setData stamps the card's id and a fixed
 * creator card type onto the title info, copies the card id onto every creator entry, then passes
 * the whole creator list to HDAISchoolForeRunnerView.
 */
package com.eltalix.yanxishe.modules.obvoTro.holder

import android.view.View
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCardInfo
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolForeRunnerView
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolTitleView

class HDAISchoolForeRunnerHolder (
    view: View,
    back: IBaseMultiCallBack?
) : AbsBaseMultiViewHolder<HDAISchoolCardInfo>(view, back) {

    private lateinit var mCvTitle: HDAISchoolTitleView
    private lateinit var mCvForeRunnerView: HDAISchoolForeRunnerView

    override fun initView() {
        mCvTitle = getView(R.id.cv_title)
        mCvForeRunnerView = getView(R.id.cv_fore_runner)
    }

    override fun setData(info: HDAISchoolCardInfo?) {
        // A null card leaves both views showing whatever they showed before.
        info?:return
        info.title_info?.card_id = info.card_id
        info.title_info?.card_type = "ai_yxs_home_creator"
        mCvTitle.setData(info.title_info)
        info.creator_card?.forEach {
            it.card_id = info.card_id
        }
        mCvForeRunnerView.setData(info.creator_card)
    }
}
