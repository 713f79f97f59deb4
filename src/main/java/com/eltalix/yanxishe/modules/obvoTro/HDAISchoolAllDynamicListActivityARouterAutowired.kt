/*
 * Copies the "dynamics_type" int extra from the activity's intent into mDynamicsType when ARouter
 * injects the target.
 */
package com.eltalix.yanxishe.modules.obvoTro

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.Router

class `HDAISchoolAllDynamicListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = Router.getInstance().navigation(SerializationService::class.java)
        val substitute = target as HDAISchoolAllDynamicListActivity
        // The field's current value, 0 unless set earlier, is used when the extra is missing.
        substitute.mDynamicsType = substitute.intent.getIntExtra("dynamics_type", substitute.mDynamicsType)
    }
}
