/*
 * Fills HDCompanyPlanStageListActivity.mPlanId from the launching intent's "plan_id" extra.
 */
package com.eltalix.yanxishe.modules.company.modules.study

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

import router.Router

// ARouter looks this class up by its name
class `HDCompanyPlanStageListActivity$$ARouter$$Autowired` : ISyringe {

    private lateinit var serializationService: SerializationService

    override fun inject(target: Any) {
        serializationService = Router.getInstance().navigation(SerializationService::class.java)
        val substitute = target as HDCompanyPlanStageListActivity
        // The getString default and the elvis both fall back to the field's current value, so
        // missing extras never overwrite it.
        substitute.mPlanId = substitute.intent.extras?.getString("plan_id", substitute.mPlanId) ?: substitute.mPlanId
    }

}
