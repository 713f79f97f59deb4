/*
 * Holds a title row of the same list; it binds nothing from the item and sets no listeners, so the
 * row shows whatever its layout already contains.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.holder

import android.view.View

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.item.DiscussManagetTitleItem

/**
 * @des 标题
 */
class DiscussManagerTitleItemHolder(view: View?, back: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<DiscussManagetTitleItem>(view, back) {

    override fun initView() {
    }

    override fun setData(item: DiscussManagetTitleItem?) {
    }
}
