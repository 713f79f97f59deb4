/*
 * Wraps a single HDMemberLiveCardView in a multi-type list holder and passes each bound
 * HDMemberLiveCardData straight to it.
 */
package com.eltalix.yanxishe.modules.member.holder

import android.view.View

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.discovery.v2.entity.HDMemberLiveCardData
import com.eltalix.yanxishe.modules.member.view.HDMemberLiveCardView

open class HDMemberNewCourseHolder(view: View, mBaseCallBack: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<HDMemberLiveCardData>(view, mBaseCallBack) {


    private var mData: HDMemberLiveCardData? = null


    private var mCvLiveCard = getView(R.id.cv_live_card) as HDMemberLiveCardView

    override fun initView() {
    }


    override fun setData(data: HDMemberLiveCardData?) {
        // The tab value is set before the null check, so even a null item sets it. A null item
        // otherwise leaves the card showing its previous content.
        mCvLiveCard.mViewTab = "会员"
        mData = data
        data?.let {
            mCvLiveCard.setData(it)
        }
    }
}
