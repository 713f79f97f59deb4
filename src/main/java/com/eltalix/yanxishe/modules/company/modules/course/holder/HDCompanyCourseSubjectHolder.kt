/*
 * Multi-list view holder typed to HDCompanyGoldPlaceBean and built from a view and an optional
 * callback; its initView and setData overrides leave that view unchanged.
 */
package com.eltalix.yanxishe.modules.company.modules.course.holder

import android.view.View
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.modules.company.modules.mine.entity.HDCompanyGoldPlaceBean

class HDCompanyCourseSubjectHolder(
    view: View?,
    back: IBaseMultiCallBack?
) : AbsBaseMultiViewHolder<HDCompanyGoldPlaceBean>(view, back) {
    override fun initView() {

    }

    override fun setData(bean: HDCompanyGoldPlaceBean?) {

    }
}
