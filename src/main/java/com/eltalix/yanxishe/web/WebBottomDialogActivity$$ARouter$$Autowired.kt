/*
 * Injects WebBottomDialogActivity's url, title and scale fields from the intent that launched it,
 * under the ISyringe contract. Each field keeps its current value when its extra is absent. The
 * two string fields also keep it when the intent carries no extras bundle at all.
 */
package com.eltalix.yanxishe.web

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.Router

class `WebBottomDialogActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = Router.getInstance()
            .navigation(SerializationService::class.java)
        // Throws ClassCastException if the target is not a WebBottomDialogActivity.
        val substitute = target as WebBottomDialogActivity
        substitute.mTitle = if (substitute.intent.extras
                == null
        ) substitute.mTitle else substitute.intent.extras!!.getString(
            "title",
            substitute.mTitle
        )

        substitute.mWebUrl = if (substitute.intent.extras
                == null
        ) substitute.mWebUrl else substitute.intent.extras!!.getString(
            "url",
            substitute.mWebUrl
        )
        // getFloatExtra returns the field's current value when the extra or the extras bundle is
        // missing, so no null check is needed here.
        substitute.scale =
            substitute.intent.getFloatExtra(
                "scale",
                substitute.scale
            )
    }
}
