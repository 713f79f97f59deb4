/*
 * Binds a live-card entry to the card view found by R.id.cv_live_card. initView caches that view
 * and setData forwards non-null data to it, so initView must run before setData.
 */
package com.eltalix.yanxishe.modules.company.modules.study.adapter

import android.view.View
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.course.weight.HDCompanyLiveCardView
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyLiveCardData
import com.eltalix.yanxishe.modules.company.modules.study.holder.StudyBaseCardHold

class HDCompanyLiveCardHolder(view: View?, back: IBaseMultiCallBack?) : StudyBaseCardHold<HDCompanyLiveCardData>(view, back) {

    private lateinit var mCvLiveCard: HDCompanyLiveCardView

    override fun initView() {
        mCvLiveCard = getView(R.id.cv_live_card)
    }

    override fun setData(data: HDCompanyLiveCardData?) {
        // A null data leaves the card showing whatever it last held.
        data?.let {
            mCvLiveCard.setData(it)
        }
    }
}
