package com.eltalix.yanxishe.modules.sytafen.plan

import com.alibaba.android.arouter.facade.template.ISyringe

// ARouter looks this class up by its name to inject the route extras (written in the generated form)
class `SytafenExceiseCreateActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(o: Any) {
        val target = o as com.eltalix.yanxishe.modules.sytafen.plan.SytafenExceiseCreateActivity
        target.mExerciseId = target.intent.getLongExtra("execise_id", target.mExerciseId ?: 0)
        target.mCouseId = target.intent.getStringExtra("course_id") ?: target.mCouseId
        target.mTitle = target.intent.getStringExtra("execise_title") ?: target.mTitle
        target.mTitleDesc = target.intent.getStringExtra("execise_info") ?: target.mTitleDesc
    }
}
