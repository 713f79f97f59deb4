/*
 * Binds each forerunner card item to the head view in the row layout that the caller passes in as
 * the layout resource id.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAIForeRunnerCardInfo

class ForeRunnerAdapter(layoutResId: Int) :
    BaseQuickAdapter<HDAIForeRunnerCardInfo, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: HDAIForeRunnerCardInfo?) {
        // The item can be null and is passed through unchanged, so the head view has to deal with
        // null. The supplied row layout must contain the view with id cv_fore_runner_head.
        helper.getView<HDAIForeRunnerHeadView>(R.id.cv_fore_runner_head).setData(item)
    }
}
