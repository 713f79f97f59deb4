/*
 * Copies the router's SVIDEO_ID extra into the detail activity's firstId when the router injects
 * that activity.
 */
package com.eltalix.yanxishe.modules.shortVideo

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.Router

class `HDShortVideoDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = Router.getInstance().navigation(SerializationService::class.java)
        val substitute = target as HDShortVideoDetailActivity

        // Nothing changes when the intent has no extras. A missing or null SVIDEO_ID value keeps
        // the current firstId instead of clearing it.
        substitute.intent?.extras?.let {
            substitute.firstId =
                it.getString(HDShortVideoDetailActivity.SVIDEO_ID) ?: substitute.firstId
        }
    }
}
