/*
 * Injects PurchasedActivity's mApointCardId from the EXTRA_SELECTED_CARD_ID intent extra.
 */
package com.eltalix.yanxishe.modules.history.pay

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.Router

class `PurchasedActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = Router.getInstance().getService(
            SerializationService::class.java
        )
        val substitute = target as PurchasedActivity
        // With no extras, or no such key, the getString fallback keeps the field's current value,
        // which is empty by default.
        substitute.mApointCardId = if (substitute.intent.extras == null) substitute.mApointCardId else substitute.intent.extras!!.getString(
            PurchasedActivity.EXTRA_SELECTED_CARD_ID,
            substitute.mApointCardId
        )
    }

}
