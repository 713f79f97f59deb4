/*
 * Copies the "page_from" extra of a TopicListActivity's launch intent into its pageFrom field,
 * keeping the field's existing value when the extra or the whole extras bundle is absent. inject
 * casts its target, so any other type throws.
 */
package com.eltalix.yanxishe.modules.topic

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.Router

/**
 * <Pre>
 * 类名:  TopicListActivity$$ARouter$$Autowired
 * 功能:  参数绑定
 * </>
</Pre> */
class `TopicListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = Router.getInstance().getService(SerializationService::class.java)
        val substitute = target as TopicListActivity
        if (substitute.intent.extras != null) {
            substitute.pageFrom = substitute.intent.extras!!.getString("page_from", substitute.pageFrom)
        } else {
            substitute.pageFrom = substitute.pageFrom
        }
    }
}
