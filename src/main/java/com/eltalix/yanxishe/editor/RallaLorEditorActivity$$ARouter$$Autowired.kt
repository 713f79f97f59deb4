/*
 * Copies the "url" extra into RallaLorEditorActivity.editorUrl. The field keeps its current value
 * when there are no extras or no such string. The router's serialization service is looked up on
 * each inject call.
 */
package com.eltalix.yanxishe.editor

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.Router

// Fills the @Autowired fields of RallaLorEditorActivity from its intent extras
class `RallaLorEditorActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    
    override fun inject(target: Any?) {
        serializationService = Router.getInstance().navigation(SerializationService::class.java)
        // A null target fails at the !! below, and a target of another type fails this cast.
        val substitute = target as RallaLorEditorActivity?
        substitute!!.editorUrl = substitute.intent.extras?.getString("url", substitute.editorUrl) ?: substitute.editorUrl
    }
}
