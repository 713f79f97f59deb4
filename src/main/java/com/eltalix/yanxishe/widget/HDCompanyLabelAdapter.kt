/*
 * Binds company labels into rows, showing each tag_name in one colour when selected and another
 * otherwise.
 */
package com.eltalix.yanxishe.widget

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.entity.HDCompanyLabelBean

class HDCompanyLabelAdapter protected constructor() :
  BaseQuickAdapter<HDCompanyLabelBean, BaseViewHolder>(0) {

  override fun convert(helper: BaseViewHolder, bean: HDCompanyLabelBean?) {
    // A null bean leaves the recycled row's previous text and colour in place.
    bean?.let { labelBean ->
      helper.setText(R.id.tv_label_name, labelBean.tag_name)
      helper.setTextColor(R.id.tv_label_name,
                          if (labelBean.isSelected) Color.parseColor("#ff7801") else Color.parseColor("#888d98"))
    }
  }


}
