package com.eltalix.yanxishe.modules.sytafen.plan

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by its name to inject the route extras
class `SytafenPlanEditActivity$$ARouter$$Autowired` : ISyringe {
    /**
     * Never read in this class.
     */
    private var serializationService: SerializationService? = null

    override fun inject(o: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if this syringe is handed anything other than
        // SytafenPlanEditActivity.
        val target = o as com.eltalix.yanxishe.modules.sytafen.plan.SytafenPlanEditActivity

        // The field's current value is the fallback, so a missing extra keeps what the activity
        // already holds.
        target.mTeamId = target.intent.getLongExtra("team_id", target.mTeamId ?: 0)
        target.mPlanId = target.intent.getLongExtra("plan_id", target.mPlanId ?: 0)
    }
}
