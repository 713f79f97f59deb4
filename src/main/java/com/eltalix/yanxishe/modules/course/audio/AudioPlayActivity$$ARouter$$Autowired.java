/*
 * Copies launch extras from AudioPlayActivity's intent into its routed fields when ARouter injects
 * the target. Each field's current value is the default when its key is absent.
 */
package com.eltalix.yanxishe.modules.course.audio;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AudioPlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AudioPlayActivity substitute = (AudioPlayActivity)target;
    // Int and boolean extras are read straight from the intent, whose getters already fall back to
    // the given default when the intent has no extras.
    substitute.isBackground = substitute.getIntent().getIntExtra("is_background", substitute.isBackground);
    // String extras go through getExtras(), which can be null, so the check keeps the field
    // unchanged; e.g. an intent with no extras at all leaves mCourseId as it was.
    substitute.mCourseId = substitute.getIntent().getExtras() == null ? substitute.mCourseId : substitute.getIntent().getExtras().getString("course_id", substitute.mCourseId);
    substitute.mVideoId = substitute.getIntent().getExtras() == null ? substitute.mVideoId : substitute.getIntent().getExtras().getString("video_id", substitute.mVideoId);
    substitute.mRecommendRequestId = substitute.getIntent().getExtras() == null ? substitute.mRecommendRequestId : substitute.getIntent().getExtras().getString("recommend_request_id", substitute.mRecommendRequestId);
    substitute.mIsOffline = substitute.getIntent().getBooleanExtra("is_offline", substitute.mIsOffline);
    substitute.mIsFm = substitute.getIntent().getIntExtra("is_fm", substitute.mIsFm);
    substitute.mSkuMode = substitute.getIntent().getExtras() == null ? substitute.mSkuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.mSkuMode);
    substitute.mSceneId = substitute.getIntent().getExtras() == null ? substitute.mSceneId : substitute.getIntent().getExtras().getString("scene_id", substitute.mSceneId);
  }
}
