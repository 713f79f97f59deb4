package com.eltalix.yanxishe.discussroom

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.Router

// ARouter finds this injector by its class name, so the name must stay as it is.
class `DiscussRoomV2Activity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = Router.getInstance().navigation(SerializationService::class.java)
        // Injection stops here if the intent has no extras, and a missing key keeps the field's
        // current value. Any target that is not this activity throws.
        val substitute = target as DiscussRoomV2Activity
        /** 房间id */
        substitute.mRoomId = (substitute.intent.extras ?: return).getString("room_id", substitute.mRoomId)
        /** 讨论id */
        substitute.mDiscussId = (substitute.intent.extras ?: return).getString("discuss_id", substitute.mDiscussId)
        /** 课程id */
        substitute.mCourseid = (substitute.intent.extras ?: return).getString("course_id", substitute.mCourseid)
    }
}
