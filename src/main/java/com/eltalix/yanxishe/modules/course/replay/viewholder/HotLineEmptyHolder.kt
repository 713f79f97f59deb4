/*
 * Placeholder row for an empty hot-line list: setData and initView both do nothing, so the row
 * shows only its inflated layout.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.view.View
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.modules.course.replay.entity.HotLineEmpty

class HotLineEmptyHolder constructor(var view: View?, var mIBaseItemCallBack: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<HotLineEmpty>(view, mIBaseItemCallBack) {

    override fun setData(t: HotLineEmpty?) {
    }

    override fun initView() {
    }
}
