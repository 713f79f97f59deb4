/*
 * Shows the hope line of the must-see list's title row. initView binds the layout, and setData
 * then writes the hope after a fixed prefix.
 */
package com.eltalix.yanxishe.modules.sytafen.mustsee.holder

import android.view.View

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.databinding.MatecircleSytafenMustSeeItemTitleBinding
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.item.SytafenMustSeeTitleItem

class MustSeeTitleHolder(itemView: View?, back: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<SytafenMustSeeTitleItem>(itemView, back) {
    private var mMustSeeTitleItem:SytafenMustSeeTitleItem?=null
    private var mTitleItem: SytafenMustSeeTitleItem? = null
    private lateinit var viewBinding: MatecircleSytafenMustSeeItemTitleBinding

    override fun initView() {
        viewBinding = MatecircleSytafenMustSeeItemTitleBinding.bind(itemView)

    }

    override fun setData(item: SytafenMustSeeTitleItem?) {
        // A null item leaves the label as it was. fromNetData only builds this row when the hope
        // is non-blank.
        mMustSeeTitleItem = item
        mMustSeeTitleItem?.let {


                  viewBinding.planHope.text="寄语: ${it.hope}"
        }
    }
}
