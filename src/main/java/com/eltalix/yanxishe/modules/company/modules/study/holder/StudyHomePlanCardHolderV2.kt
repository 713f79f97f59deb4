/*
 * V2 holder for the study plan card; it hands each bound plan bean to an HDCompanyHomePlanViewV2
 * found under the same cv_doing_plan id.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder

import android.view.View
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean
import com.eltalix.yanxishe.modules.company.modules.study.widget.HDCompanyHomePlanViewV2

/**
 * 学习计划卡片的holder（V2）
 */
class StudyHomePlanCardHolderV2 (view: View?, back: IBaseMultiCallBack?) : StudyBaseCardHold<CompanyStudyPlanBean>(view,back) {

    /**
     * For callers without a callback; it passes null as the callback.
     */
    constructor(view: View?) : this(view, null)

    private var mStudyPlanCardItem: CompanyStudyPlanBean? = null

    private lateinit var planItemView: HDCompanyHomePlanViewV2

    override fun setData(data: CompanyStudyPlanBean?) {
        this.mStudyPlanCardItem = data
        // Forwards the bean, null included, with no check; the V2 view decides how to show it.
        planItemView.setData(mStudyPlanCardItem)
    }

    override fun initView() {
        // The cast fails if the cv_doing_plan view in this layout is not an
        // HDCompanyHomePlanViewV2.
        planItemView=getView(R.id.cv_doing_plan) as HDCompanyHomePlanViewV2
    }
}
