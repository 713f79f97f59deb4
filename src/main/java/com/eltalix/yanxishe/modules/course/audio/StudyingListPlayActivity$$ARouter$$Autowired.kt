/*
 * Copies routing values from the activity's intent into the @Autowired fields of
 * StudyingListPlayActivity when ARouter calls inject. Each read uses the field's current value as
 * its default, so a key that is absent leaves that field as it was.
 */
package com.eltalix.yanxishe.modules.course.audio

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `StudyingListPlayActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as StudyingListPlayActivity
        // With no extras bundle, the ?: keeps the current value. With a bundle, getString's
        // default keeps it when the key is absent.
        substitute.mCourseId =
            substitute.intent.extras?.getString("course_id", substitute.mCourseId) ?: substitute.mCourseId
        substitute.mVideoId =
            substitute.intent.extras?.getString("video_id", substitute.mVideoId) ?: substitute.mVideoId
        substitute.mIsOffline =
            substitute.intent.getBooleanExtra("is_offline", substitute.mIsOffline)
        substitute.mSkuMode =
            substitute.intent.extras?.getString("sku_mode", substitute.mSkuMode) ?: substitute.mSkuMode
        substitute.mSceneId =
            substitute.intent.extras?.getString("scene_id", substitute.mSceneId) ?: substitute.mSceneId
    }
}
