/*
 * Renders each keyword chip as a "#" tag, appending "·" and the echo count when that count is
 * nonzero, and picks the text colour and background drawable from the item's selection flag. The
 * adapter only reads the flag on each bind, so whoever changes it must refresh the list for the
 * look to change.
 */
package com.eltalix.yanxishe.modules.note

import app.common.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.note.entity.net.StrawBerryKeyword

class KeywordAdapter(layoutResId: Int) :
    BaseQuickAdapter<StrawBerryKeyword, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: StrawBerryKeyword?) {

        // An echo count of 0 shows only the tag, e.g. "#math", while a count of 5 shows "#math·5".
        if (item?.echoCnt == 0) {
            helper.setText(R.id.tv_keyword, "#${item.keyword}")
        } else {
            helper.setText(R.id.tv_keyword, "#${item?.keyword}·${item?.echoCnt}")
        }
        // A null item or a null flag counts as unselected, so it gets the grey colour and the
        // plain background.
        val isSelected = item?.isSelect == true
        helper.setTextColor(
            R.id.tv_keyword,
            ResourceUtils.getColor(
                if (isSelected) {
                    R.color.blue01
                } else {
                    R.color.grey02
                }
            )
        )
        helper.setBackgroundRes(
            R.id.tv_keyword,
            if (isSelected) {
                R.drawable.shape_cr_c1d8ff_r14_border_f3f6fc_w1
            } else {
                R.drawable.shape_cr_ffffff_r14_border_eaeaea
            }
        )
    }
}
