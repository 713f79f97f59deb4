/*
 * Injector that copies the "target_user_id" extra from the activity's intent into mTargetUserId.
 */
package com.eltalix.yanxishe.modules.company

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by its name
class `HDCompanyCollectionActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * The cast throws if the object is not an HDCompanyCollectionActivity.
     */
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as HDCompanyCollectionActivity
        val bundle: Bundle? = substitute.intent.extras
        bundle?.let {
            // When the key is absent, the current field value is kept as the default, so a null
            // bundle or a missing key leaves it unchanged.
            substitute.mTargetUserId = bundle.getString("target_user_id", substitute.mTargetUserId)
        }
    }
}
