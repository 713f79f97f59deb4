/*
 * Shows the user's own dynamics using the mine item layout, and turns `mSrlRoot` on after the
 * parent's view setup.
 */
package com.eltalix.yanxishe.modules.obvoTro

import android.view.View
import com.eltalix.yanxishe.course.R

/**
 * 人工智能学院-我的动态
 */
open class DynamicMineListFragment : DynamicUserListFragment() {

    override fun getItemLayoutResId() = R.layout.ai_school_mine_dynamic_item

    override fun initView(rootView: View?) {
        super.initView(rootView)
        mSrlRoot.isEnabled = true
    }
}
