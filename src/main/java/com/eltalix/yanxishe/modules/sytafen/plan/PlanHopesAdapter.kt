/*
 * Shows one string per row of the given layout, in the tv_hope_word text view.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.matecircle.R

internal class PlanHopesAdapter(list: List<String>, layoutId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutId, list) {


    override fun convert(helper: BaseViewHolder, item: String?) {
        // A null item skips binding, leaving the reused row's old text.
        item?.let { helper.setText(R.id.tv_hope_word, it) }
    }

}
