package com.eltalix.yanxishe.modules.sytafen.mustsee

import com.alibaba.android.arouter.facade.template.ISyringe

// ARouter looks this class up by its name to inject the route extras (written in the generated form)
class `SytafenMustSeeEditActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(o: Any) {
        val target = o as com.eltalix.yanxishe.modules.sytafen.mustsee.SytafenMustSeeEditActivity
        target.mTeamId = target.intent.getLongExtra("team_id", target.mTeamId ?: 0)
        target.mMustSeeId = target.intent.getLongExtra("must_see_id", target.mMustSeeId ?: 0)
    }
}
