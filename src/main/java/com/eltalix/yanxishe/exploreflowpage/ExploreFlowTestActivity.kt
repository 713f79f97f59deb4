/*
 * Inflates the test screen's layout through view binding and makes it the content view; the
 * listener and view setup hooks are left empty.
 */
package com.eltalix.yanxishe.exploreflowpage

import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.discussroom.databinding.DiscussActivityExploreflowTestBinding

class ExploreFlowTestActivity: AbsBaseActivity() {

    private lateinit var mViewBinding:DiscussActivityExploreflowTestBinding

    override fun setContentView() {
        mViewBinding = DiscussActivityExploreflowTestBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
    }

    override fun bindListener() {

    }

    override fun initView() {

    }
}
