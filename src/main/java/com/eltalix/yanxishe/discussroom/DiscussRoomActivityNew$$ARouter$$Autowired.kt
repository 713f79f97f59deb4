/*
 * Copies the "room_id" and "main_live_url" intent extras into a DiscussRoomActivityNew's mRoomId
 * and mMainLiveUrl; inject throws a ClassCastException if given any other target.
 */
package com.eltalix.yanxishe.discussroom

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `DiscussRoomActivityNew$$ARouter$$Autowired` :ISyringe{
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as DiscussRoomActivityNew
        // A missing extra yields null, which replaces the field's empty-string default.
        substitute.mRoomId = substitute.intent.getStringExtra("room_id")

        substitute.mMainLiveUrl = substitute.intent.getStringExtra("main_live_url")
    }
}
