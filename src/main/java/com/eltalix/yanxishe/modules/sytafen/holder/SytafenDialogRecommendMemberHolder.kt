/*
 * Reuses the recommended-member row inside a dialog: after the parent looks up its views, the
 * second title is hidden and the invite button's bottom margin is set to zero.
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import android.view.View
import app.view.ViewHelper
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack

/**
 * 弹窗中的学习小组推荐成员
 */
class SytafenDialogRecommendMemberHolder(view: View?, back: IBaseMultiCallBack?): SytafenRecommendMemberHolder(view, back) {

    override fun initView() {
        super.initView()
        mTvSecondTitle.visibility = View.GONE
        ViewHelper.setBottomMargin(mTvInvite,0)
    }
}
