/*
 * Inflates a view binding in the setContentView hook and shows its root as the screen;
 * bindListener and initView do nothing, so only the static layout appears.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss

import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.livediscuss.databinding.DiscussActivityDiscussTest2RoomBinding

class DiscussRoomTest2Activity : AbsBaseActivity() {
    private lateinit var mViewBinding:DiscussActivityDiscussTest2RoomBinding

    override fun bindListener() {

    }

    override fun setContentView() {
        mViewBinding = DiscussActivityDiscussTest2RoomBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
    }

    override fun initView() {
    }

}
