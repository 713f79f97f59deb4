/*
 * Fills SkuBuyActivity.appChannel from the "app_channel" extra of its launching intent. When the
 * intent has no extras or no such key, the field keeps the value it already held.
 */
package com.eltalix.yanxishe.modules.me.ui

import router.Router
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

class `SkuBuyActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any) {
        serializationService = Router.getInstance().getService<SerializationService>(SerializationService::class.java)

        // The cast throws ClassCastException for any target that is not a SkuBuyActivity.
        val substitute = `object` as SkuBuyActivity

        substitute.appChannel = if (substitute.intent.extras == null) substitute.appChannel else substitute.intent.extras!!.getString("app_channel", substitute.appChannel)

    }
    private lateinit var serializationService: SerializationService
}
