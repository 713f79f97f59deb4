/*
 * Holds the plan card view. It hands the whole plan bean to one HDCompanyStudyPlanItemView, which
 * does all the binding; the holder itself only locates that view once in initView.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder

import android.view.View

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean
import com.eltalix.yanxishe.modules.company.modules.study.widget.HDCompanyStudyPlanItemView

/**
 * @desc 学习计划卡片
 */
class StudyPlanCardHolder : StudyBaseCardHold<CompanyStudyPlanBean> {

    private lateinit var planItemView: HDCompanyStudyPlanItemView
    private var mStudyPlanCardItem: CompanyStudyPlanBean? = null

    /**
     * Convenience constructor for callers with no callback; it passes null on.
     */
    constructor(v: View?) : this(v, null)
    constructor(itemView: View?, titleBindListener: IBaseMultiCallBack?) : super(itemView, titleBindListener)

    override fun initView() {
        planItemView = getView(R.id.cv_doing_plan)
    }

    override fun setData(t: CompanyStudyPlanBean?) {
        mStudyPlanCardItem = t
        planItemView.setData(t)
    }

}
