/*
 * Copies three intent extras into HDPostPublishActivity's @Autowired fields: dynamics_id and atype
 * as Int, task_id as Long. Each field's current value is passed as the default, so a missing extra
 * keeps its initial value.
 */
package com.eltalix.yanxishe.modules.obvoTro

/**
 * ARouter 注入 HDPostPublishActivity 的 @Autowired 字段
 */
class `HDPostPublishActivity$$ARouter$$Autowired` : com.alibaba.android.arouter.facade.template.ISyringe {

    private var serializationService: com.alibaba.android.arouter.facade.service.SerializationService? = null

    /**
     * The argument is cast to HDPostPublishActivity each time, so passing any other object makes
     * Class.cast throw.
     */
    override fun inject(`object`: Any?) {
        serializationService = router.Router.getInstance().navigation(com.alibaba.android.arouter.facade.service.SerializationService::class.java)
        HDPostPublishActivity::class.java.cast(`object`).mDynamicId = com.eltalix.yanxishe.modules.obvoTro.HDPostPublishActivity::class.java.cast(`object`).intent.getIntExtra("dynamics_id", com.eltalix.yanxishe.modules.obvoTro.HDPostPublishActivity::class.java.cast(`object`).mDynamicId)
        HDPostPublishActivity::class.java.cast(`object`).mAType = com.eltalix.yanxishe.modules.obvoTro.HDPostPublishActivity::class.java.cast(`object`).intent.getIntExtra("atype", com.eltalix.yanxishe.modules.obvoTro.HDPostPublishActivity::class.java.cast(`object`).mAType)
        HDPostPublishActivity::class.java.cast(`object`).mTaskId = com.eltalix.yanxishe.modules.obvoTro.HDPostPublishActivity::class.java.cast(`object`).intent.getLongExtra("task_id", com.eltalix.yanxishe.modules.obvoTro.HDPostPublishActivity::class.java.cast(`object`).mTaskId)
    }
}
