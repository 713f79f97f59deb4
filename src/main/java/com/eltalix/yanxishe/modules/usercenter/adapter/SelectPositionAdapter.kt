/*
 * Puts each string item into tv_position of position_activity_item, and a null item is passed to
 * setText as it is.
 */
package com.eltalix.yanxishe.modules.usercenter.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.R

class SelectPositionAdapter protected constructor() : BaseQuickAdapter<String,BaseViewHolder>(R.layout.position_activity_item) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        // Only the holder is forced non-null here.
        bindPosition(helper!!,item)
    }

    protected fun bindPosition(helper: BaseViewHolder, s: String?){
        helper.setText(R.id.tv_position,s)
    }
}
