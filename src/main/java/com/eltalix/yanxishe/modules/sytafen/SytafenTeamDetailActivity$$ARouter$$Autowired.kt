/*
 * Implements ARouter's injector interface for SytafenTeamDetailActivity by copying the team_id
 * extra from the launching Intent into the activity's mTeamId field.
 */
package com.eltalix.yanxishe.modules.sytafen

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SytafenTeamDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance()
                .navigation(SerializationService::class.java)
        val substitute = `object` as SytafenTeamDetailActivity
        // If the extra is absent, the field's current value is kept, so mTeamId stays 0 by
        // default.
        substitute.mTeamId = substitute.intent.getIntExtra("team_id", substitute.mTeamId)

    }
}
