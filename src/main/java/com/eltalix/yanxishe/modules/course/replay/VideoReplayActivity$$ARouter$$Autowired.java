/*
 * Fills VideoReplayActivity's route fields from the intent that launched it: four strings from the
 * extras bundle and the start time as an int extra.
 */
package com.eltalix.yanxishe.modules.course.replay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class VideoReplayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = router.Router.getInstance().getService(SerializationService.class);
    // The target must be a VideoReplayActivity; any other object makes this cast throw
    // ClassCastException.
    VideoReplayActivity substitute = (VideoReplayActivity)target;
    // When the intent has no extras or lacks the key, the field keeps the value it already had.
    // The same holds for the next three lines.
    substitute.courseId = substitute.getIntent().getExtras() == null ? substitute.courseId : substitute.getIntent().getExtras().getString("course_id", substitute.courseId);
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
    substitute.sceneId = substitute.getIntent().getExtras() == null ? substitute.sceneId : substitute.getIntent().getExtras().getString("scene_id", substitute.sceneId);
    substitute.videoId = substitute.getIntent().getExtras() == null ? substitute.videoId : substitute.getIntent().getExtras().getString("video_id", substitute.videoId);
    // Read directly from the intent. Without a start_time extra the field keeps the activity's
    // default of -1, which resumes where the user left off.
    substitute.startTime = substitute.getIntent().getIntExtra("start_time", substitute.startTime);
  }
}
